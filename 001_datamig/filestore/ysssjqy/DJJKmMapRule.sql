-- DJJ 科目映射规则：把组合当年该月有余额、尚未映射的旧明细科目放入临时映射表 md_km_map_djj_temp。
-- 借贷方向、币种取自旧科目；科目类别、核算项目取自方案中同一一级科目（旧科目代码前四位）的新科目。
-- 程序替换占位符：=:port 组合，=:year 年度，=:c_plan_code 方案代码，:month 月份；每行续行以空白开头，语句以分号结束。
insert into md_km_map_djj_temp (facctcode, facctname, facctlevel, facctparent, facctdetail, facctclass, facctattr,
	facctattrid, fcurcode, fbaldc, famount, fcarryacc, fename, fby, fyear, fset, fjjdm, src, c_plan_code,
	c_dv_km_cls, c_dai_code, c_dv_jd_way, c_dc_code)
	select a.facctcode, a.facctname, a.facctlevel, a.facctparent, a.facctdetail, a.facctclass, a.facctattr,
	a.facctattrid, a.fcurcode, a.fbaldc, a.famount, a.fcarryacc, a.fename, a.fby, a.c_year, a.c_fset, c.fjjdm, a.src,
	p.c_plan_code, k.c_dv_km_cls, k.c_dai_code, case a.fbaldc when -1 then 'JD_D' else 'JD_J' end, a.fcurcode
	from md_laccount a
	join md_t_cssysjj c on a.c_fset = substr(c.fsetcode, 2, 3)
	join t_e_exec_plan_rela p on p.c_port_code = c.fjjdm and p.c_plan_type = 'AO_LEVEL'
	left join t_f_sc_km k on k.c_plan_code = p.c_plan_code and k.c_km_code = substr(a.facctcode, 1, 4)
	where c.fjjdm =:port and a.c_year =:year and p.c_plan_code =:c_plan_code and a.facctdetail = 1
	and not exists (select 1 from md_km_map_djj m where m.fjjdm = c.fjjdm and m.fyear = a.c_year
	and m.facctcode = a.facctcode and m.c_km_code is not null)
	and exists (select 1 from md_lbalance b where b.c_fset = a.c_fset and b.c_year = a.c_year
	and b.facctcode = a.facctcode and b.fmonth = :month and b.fbendbal <> 0);
