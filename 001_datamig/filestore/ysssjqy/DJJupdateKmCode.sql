-- 科目代码：临时映射表中的科目取方案里核算项目、科目类别、借贷方向、币种都相同的唯一明细新科目；
-- 有多个候选时留空（由“错误代码”列出，再手工指定）。占位符：=:c_plan_code 方案代码。
update md_km_map_djj_temp a set (c_km_code, c_km_name, c_km_code_p, c_iden) =
	(select b.c_km_code, b.c_km_name, b.c_km_code_p, b.c_iden from t_f_sc_km b where b.c_plan_code = a.c_plan_code
	and b.c_dai_code = a.c_dai_code and b.c_dv_km_cls = a.c_dv_km_cls and b.c_dv_jd_way = a.c_dv_jd_way
	and b.c_dc_code = a.c_dc_code and b.n_detail = 1 and b.n_check_state = 1)
	where a.c_plan_code =:c_plan_code and a.c_km_code is null
	and (select count(*) from t_f_sc_km b where b.c_plan_code = a.c_plan_code
	and b.c_dai_code = a.c_dai_code and b.c_dv_km_cls = a.c_dv_km_cls and b.c_dv_jd_way = a.c_dv_jd_way
	and b.c_dc_code = a.c_dc_code and b.n_detail = 1 and b.n_check_state = 1) = 1;
