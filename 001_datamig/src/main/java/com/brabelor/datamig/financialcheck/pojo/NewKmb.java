package com.brabelor.datamig.financialcheck.pojo;

/**
 * 现系统科目表 t_f_sc_km 的一行（id 为 c_iden）：kmmap 的新系统科目。
 */
public class NewKmb extends com.brabelor.datamig.kmmap.pojo.NewKmb {

	/**
	 * Adds no state of its own. The plan, code, name and parent code all come from the kmmap
	 * NewKmb.
	 */
	private static final long serialVersionUID = 1L;
}
