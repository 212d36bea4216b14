package com.brabelor.datamig.financialcheck.pojo;

/**
 * 现系统科目表 t_f_sc_km 一整行，保存科目映射时按 c_iden 读出：kmmap 的新系统完整科目。
 */
public class NewFullKmb extends com.brabelor.datamig.kmmap.pojo.NewFullKmb {

	/**
	 * Adds no state of its own. Every column comes from the kmmap NewFullKmb, so a column added or
	 * renamed there changes this row as well.
	 */
	private static final long serialVersionUID = 1L;
}
