/*
 * Reads and rewrites account-mapping rows for a target ledger and the source ledgers mapped to it,
 * using table md_km_map and the port table T_P_AB_PORT. queryByCondition turns the target's short
 * name into a port code through checkFJJDM, splices a port filter into SQL from the builder, and
 * turns the rows into KmMapPojo objects. Target rows become roots, and source rows whose mapping
 * code equals the target's for the same account are dropped. getTagPortRecord loads one target
 * mapping row into a map keyed by column name, and updateKmMap writes those columns onto the row
 * the pojo identifies, so both must use the same keys. Each method opens its own connection and
 * releases it in finally.
 */
package com.brabelor.datamig.kmmapcheck.dao;

import com.brabelor.datamig.kmmapcheck.pojo.KmMapPojo;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.database.ResultSetTools;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.api.mvc.dao.sql.SqlUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 科目映射查询数据处理类
 * */
public class KmMapCheckDao extends GeneralDao {
	
	@SuppressWarnings("unchecked")
	public KmMapCheckDao(DbPool pool, SQLBuilder assemble) {
		super(pool,assemble);
	}
	/**
	 * 根据条件查询出结果集，并封装到pojo List中
	 * @param HashMap<String,Object> 查询参数
	 * @param Class<?> pojo类
	 * */
	@SuppressWarnings("unchecked")
	@Override
	public List<BasePojo> queryByCondition(HashMap<String, Object> paraMap,
			Class<?> clazz) {
		List<BasePojo> pojoList = new  ArrayList<BasePojo>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sqlBuffer = null;
		String tagPortCode = null;
		String sql = "";
	    ResultSetTools rsTools = null;
	    
	    
		try {
			// Built on every call from the inherited resolver and builder. It is not read again in
			// this method.
			rsTools = new ResultSetTools(dbNameResolver,sqlbuilder);
			List<String> paraNameList = getParaName(paraMap);
			conn = loadNewConnection();// 建立连接
			// The builder's SQL is keyed by the request's parameter names. The later inserts and
			// parameter indices assume its exact text and placeholder layout.
			sql = sqlbuilder.getQueryConditionSql(paraNameList);
			sqlBuffer = new StringBuffer(sql);
			
			// Without a TagPorts entry nothing is queried and an empty list comes back. Otherwise
			// the short name is resolved to a port code, which is null if no port row matches.
			if(!paraMap.containsKey("TagPorts")){ //说明目标套账尚未查询
				return pojoList;
			}
			else tagPortCode=this.checkFJJDM(paraMap.get("TagPorts").toString());
			
			// When C_PORT_CODE is absent the method returns the empty list without running the
			// query.
			if(paraMap.containsKey("C_PORT_CODE")){//说明源头套账在映射列中出现过
			    StringBuffer portsA = new StringBuffer();
			    // Values are concatenated into the SQL text, so quoteLiteral doubles any single
			    // quote to keep each value inside its literal.
			    portsA.append(" and ( A.FJJDM = '"+quoteLiteral(tagPortCode)+"'"+" or");
			    String[] c_port_codes=paraMap.get("C_PORT_CODE").toString().split(",");
			    for(String c_port_code : c_port_codes){
			    	// The target code is already the first alternative, so it is skipped here to
			    	// avoid repeating it.
			    	if(!c_port_code.equals(tagPortCode)){
			    		 portsA.append(" A.FJJDM = '"+quoteLiteral(c_port_code)+"'"+" or");
			    	}
			    }
			    // Every alternative ends in " or", so deleting the last two characters leaves a
			    // closed list. For target P1 and C_PORT_CODE "P1,P2" the clause becomes " and (
			    // A.FJJDM = 'P1' or A.FJJDM = 'P2' ) ".
			    portsA.delete(portsA.length()-2, portsA.length());//删除末尾多余的 or
			    portsA.append(" ) ");
			    // 在查询语句的固定位置插入套账过滤条件
			    	sqlBuffer.insert(1056,portsA.toString());
			    	sqlBuffer.insert(1107+portsA.length(),portsA.toString());
			    sqlBuffer.insert(1150+portsA.length()+portsA.length(),portsA.toString());
			    pstmt = conn.prepareStatement(sqlBuffer.toString());
			    
			    	if(SqlUtil.isSearchTypeValueExists(paraNameList))
						paraNameList.remove(paraNameList.size()-1);
			    	// Parameters 1, 3 and 5 take the SRC filter. Without SRC they get "%%", which
			    	// as a LIKE pattern matches any non-null value.
			    	if(!paraMap.containsKey("SRC")){
			    		 pstmt.setString(1, "%%"); 
					     pstmt.setString(3, "%%");  
					     pstmt.setString(5, "%%");  
			    	}else{
						 pstmt.setString(1, paraMap.get("SRC").toString()); 
					     pstmt.setString(3, paraMap.get("SRC").toString());  
					     pstmt.setString(5, paraMap.get("SRC").toString());  
					}
					
				     // Parameters 2, 4 and 6 take the year, and 7 and 8 the target port code. A
				     // missing FYEAR throws in toString and is reported as a query failure.
				     pstmt.setString(2, paraMap.get("FYEAR").toString());  
				     pstmt.setString(4, paraMap.get("FYEAR").toString());  
				     pstmt.setString(6, paraMap.get("FYEAR").toString());  
				     pstmt.setString(7, tagPortCode);
				     pstmt.setString(8, tagPortCode);
				     
				     rs = pstmt.executeQuery();  
					KmMapPojo sqlCfg = null;
					int count = 0;
					// Maps each target-ledger FACCTCODE to its C_KM_CODE. Only target rows already
					// read can cause a source row to be skipped, so the result depends on the
					// order of rows from the query.
					HashMap<String,String> hashMap_p=new HashMap<String,String>();
					while(rs.next()) {
						sqlCfg = new KmMapPojo();  
						// A null port becomes a single space, which never equals a resolved port
						// code, so such rows are handled as source rows.
						String fJJDM = rs.getString("FJJDM")==null?" ":rs.getString("FJJDM");
						String fACCTCODE = "";
						if(!fJJDM.equals(tagPortCode))
						{
							// count grows for every source row, including rows skipped below. The
							// first source row gets one trailing space on its code and the third
							// gets three, so repeated codes yield different strings.
							count++;
							StringBuffer subRelation=new StringBuffer();
							for(int i=0;i<count;i++){
								subRelation.append(" ");
							}
							fACCTCODE=new StringBuffer(rs.getString("FACCTCODE")).append(subRelation).toString();
						}
						else 
						{
							// Only target rows fill the lookup map, keyed by their untouched
							// account code.
							fACCTCODE = rs.getString("FACCTCODE");
							hashMap_p.put(fACCTCODE, rs.getString("C_KM_CODE"));
						}
					
						String fACCTCODE_P="";
						// Target rows get "[root]" as their parent code. Source rows point to
						// their own untrimmed FACCTCODE, which links them to the target row with
						// that code.
						if(fJJDM.equals(tagPortCode))
						{		fACCTCODE_P="[root]";
						}
					else	fACCTCODE_P = rs.getString("FACCTCODE");
						// Each null column becomes a single space, so the pojo fields set below
						// are never null.
						String fACCTPARENT = rs.getString("FACCTPARENT")==null?" ":rs.getString("FACCTPARENT");
						String fACCTNAME = rs.getString("FACCTNAME")==null?" ":rs.getString("FACCTNAME");
						String C_KM_CODE_COMP="";
						String C_KM_CODE="";
						if(!fJJDM.equals(tagPortCode))
						{
							C_KM_CODE_COMP = rs.getString("C_KM_CODE")==null?" ":rs.getString("C_KM_CODE");
							// A source row is dropped when its mapping code equals the target's
							// mapping for the same account code. A source row whose account has no
							// target entry is kept unless its own code is also missing.
							if(C_KM_CODE_COMP.equals(hashMap_p.get(rs.getString("FACCTCODE"))))//非目标下级科目与父级映射一样
								continue;

							else C_KM_CODE=C_KM_CODE_COMP;
						}
						else C_KM_CODE = rs.getString("C_KM_CODE")==null?" ":rs.getString("C_KM_CODE");
						
						String C_KM_CODE_P = rs.getString("C_KM_CODE_P")==null?" ":rs.getString("C_KM_CODE_P");
						String C_KM_NAME = rs.getString("C_KM_NAME")==null?" ":rs.getString("C_KM_NAME");
						String fACCTATTR = rs.getString("FACCTATTR")==null?" ":rs.getString("FACCTATTR");
						String C_DV_INVEST_CLS = rs.getString("C_DV_INVEST_CLS")==null?" ":rs.getString("C_DV_INVEST_CLS");
						String C_DV_JD_WAY = rs.getString("C_DV_JD_WAY")==null?" ":rs.getString("C_DV_JD_WAY");
						String C_DAI_CODE = rs.getString("C_DAI_CODE")==null?" ":rs.getString("C_DAI_CODE");
						String C_MKT_CODE = rs.getString("C_MKT_CODE")==null?" ":rs.getString("C_MKT_CODE");
						String C_CA_CODE = rs.getString("C_CA_CODE")==null?" ":rs.getString("C_CA_CODE");
						String C_SEC_CODE = rs.getString("C_SEC_CODE")==null?" ":rs.getString("C_SEC_CODE");
						String C_SEC_VAR_CODE = rs.getString("C_SEC_VAR_CODE")==null?" ":rs.getString("C_SEC_VAR_CODE");
						String C_DC_CODE = rs.getString("C_DC_CODE")==null?" ":rs.getString("C_DC_CODE");
						String fYEAR = rs.getString("FYEAR")==null?" ":rs.getString("FYEAR");
						String src = rs.getString("SRC")==null?" ":rs.getString("SRC");
						sqlCfg.setfJJDM(fJJDM);
						sqlCfg.setfACCTCODE(fACCTCODE);
						sqlCfg.setfACCTPARENT(fACCTPARENT);
						sqlCfg.setfACCTNAME(fACCTNAME);
						sqlCfg.setC_KM_CODE(C_KM_CODE);
						sqlCfg.setC_KM_CODE_P(C_KM_CODE_P);
						sqlCfg.setC_KM_NAME(C_KM_NAME);
						sqlCfg.setfACCTATTR(fACCTATTR);
						sqlCfg.setC_DV_INVEST_CLS(C_DV_INVEST_CLS);
						sqlCfg.setC_DV_JD_WAY(C_DV_JD_WAY);
						sqlCfg.setC_DAI_CODE(C_DAI_CODE);
						sqlCfg.setC_MKT_CODE(C_MKT_CODE);
						sqlCfg.setC_CA_CODE(C_CA_CODE);
						sqlCfg.setC_SEC_CODE(C_SEC_CODE);
						sqlCfg.setC_SEC_VAR_CODE(C_SEC_VAR_CODE);
						sqlCfg.setC_DC_CODE(C_DC_CODE);
						sqlCfg.setfYEAR(fYEAR);
						sqlCfg.setSrc(src);
						sqlCfg.setfACCTCODE_P(fACCTCODE_P);
						// Only rows that reach the end of the loop body are added. Skipped rows
						// still advanced count.
						pojoList.add(sqlCfg); 
					}
				}
				else return pojoList;
			
		} catch (Exception ex) {  
			// Any failure, including a null parameter value or a JDBC error, is wrapped in
			// DataAccessException. The finally block still closes the result set and statement and
			// releases the connection.
			throw new DataAccessException("查询失败："+ex.getMessage(),ex);
		} finally{
			this.closeResultSetFinal(rs);
	    	this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
		return pojoList;
	}
	/**
	 * 将字符串转为SQL字符常量内容（单引号加倍）
	 * */
	private static String quoteLiteral(String value){
		// Doubles every single quote so that "O'B" becomes "O''B"; null passes through as null.
		return value == null ? null : value.replace("'", "''");
	}
	/**
	 * 根据套账简称查询对应的套账代码
	 * @param String 套账简称
	 * 
	 * */
	public String checkFJJDM(String tagPort){
		// The connection is taken before the try, so a failure while obtaining it is not wrapped
		// by the catch below.
		Connection conn = loadNewConnection(); //建立连接
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String PortCode = null; //用于存储参数tagPort对应的C_PORT_CODE
		String sql = " select C_PORT_CODE from T_P_AB_PORT where C_PORT_NAME_ST = ? ";
		try {
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, tagPort);
			rs = pstmt.executeQuery();
		
			// If several ports share the short name, the last row read wins. With no match the
			// method returns null.
			while (rs.next()) {
				PortCode = rs.getString("C_PORT_CODE");
		    }
		} catch (SQLException ex) {
			throw new DataAccessException("查询失败："+ex.getMessage(),ex);
		} finally{
			this.closeResultSetFinal(rs);
	    	this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
		return PortCode;
	}
	/**
	 * 查询目标套账对应科目是否已经存在映射关系
	 * 
	 * */
	public HashMap<String, String> getTagPortRecord(String tagPort,String fACCTCODE,String src,String fyear){
		Connection conn = loadNewConnection(); //建立连接
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		HashMap<String, String> tagPortRecord = new HashMap<String, String>();//用于存放tagPort对应科目映射列字段的数据集合
		// The short name is resolved through a second connection while this one is held. A null
		// port code makes the fjjdm filter match no rows.
		String PortCode = checkFJJDM(tagPort); 
		// Only mappings with a non-null c_km_code are read. An empty map means the target has no
		// mapping for this account, source and year.
		String sql = " select distinct * from md_km_map where c_km_code is not null and fjjdm = ? and facctcode = ? and src = ? and fyear = ? ";
		try {
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, PortCode);
			pstmt.setString(2, fACCTCODE);
			pstmt.setString(3, src);
			pstmt.setString(4, fyear);
			rs = pstmt.executeQuery();
			
			// Only the first row is copied, and the keys are the same names updateKmMap reads.
			if (rs.next()) {
				tagPortRecord.put("c_km_code", rs.getString("c_km_code"));//目标套账对应列信息，后续方便映射更新
				tagPortRecord.put("c_km_name", rs.getString("c_km_name"));
				tagPortRecord.put("c_km_code_p", rs.getString("c_km_code_p"));
				tagPortRecord.put("c_dv_km_cls", rs.getString("c_dv_km_cls"));
				tagPortRecord.put("c_dta_code", rs.getString("c_dta_code"));
				tagPortRecord.put("c_dv_issue_mode", rs.getString("c_dv_issue_mode"));
				tagPortRecord.put("c_dv_var_dur", rs.getString("c_dv_var_dur"));
				tagPortRecord.put("c_dv_invest_cls", rs.getString("c_dv_invest_cls"));
				tagPortRecord.put("c_port_cls_code", rs.getString("c_port_cls_code"));
				tagPortRecord.put("c_dai_code", rs.getString("c_dai_code"));
				tagPortRecord.put("c_ca_code", rs.getString("c_ca_code"));
				tagPortRecord.put("c_sec_code", rs.getString("c_sec_code"));
				tagPortRecord.put("c_fee_code", rs.getString("c_fee_code"));
				tagPortRecord.put("c_net_code", rs.getString("c_net_code"));
				tagPortRecord.put("c_dt_code", rs.getString("c_dt_code"));
				tagPortRecord.put("c_mkt_code", rs.getString("c_mkt_code"));
				tagPortRecord.put("c_sec_var_code", rs.getString("c_sec_var_code"));
				tagPortRecord.put("c_dv_acc_type", rs.getString("c_dv_acc_type"));
				tagPortRecord.put("c_dc_code", rs.getString("c_dc_code"));
				tagPortRecord.put("c_dv_fee_type", rs.getString("c_dv_fee_type"));
				tagPortRecord.put("c_ds_code", rs.getString("c_ds_code"));
				tagPortRecord.put("c_td_chan_code", rs.getString("c_td_chan_code"));
				tagPortRecord.put("c_cai_curr", rs.getString("c_cai_curr"));
				// JDBC getInt gives 0 for SQL NULL, so the integer columns become "0" rather than
				// null, which keeps Integer.valueOf in updateKmMap from failing on them.
				tagPortRecord.put("n_detail", String.valueOf(rs.getInt("n_detail")));//空值转0
				tagPortRecord.put("c_dai_detai", rs.getString("c_dai_detai"));
				tagPortRecord.put("c_dv_bool_type_am", rs.getString("c_dv_bool_type_am"));
				tagPortRecord.put("c_dv_jd_way", rs.getString("c_dv_jd_way"));
				tagPortRecord.put("c_dv_bool_type_aux", rs.getString("c_dv_bool_type_aux"));
				tagPortRecord.put("c_desc", rs.getString("c_desc"));
				tagPortRecord.put("c_update_by", rs.getString("c_update_by"));
				tagPortRecord.put("c_update_time", rs.getString("c_update_time"));
				tagPortRecord.put("c_check_by", rs.getString("c_check_by"));
				tagPortRecord.put("c_check_time", rs.getString("c_check_time"));
				tagPortRecord.put("c_dva_item_code", rs.getString("c_dva_item_code"));
				tagPortRecord.put("n_check_state", String.valueOf(rs.getInt("n_check_state")));
				tagPortRecord.put("n_state", String.valueOf(rs.getInt("n_state")));
				tagPortRecord.put("c_iden", rs.getString("c_iden"));
				tagPortRecord.put("c_attr_code", rs.getString("c_attr_code"));
				tagPortRecord.put("c_org_code", rs.getString("c_org_code"));
				tagPortRecord.put("c_dv_invest_mode", rs.getString("c_dv_invest_mode"));
				tagPortRecord.put("c_dv_sec_dur", rs.getString("c_dv_sec_dur"));
				tagPortRecord.put("c_wart_type", rs.getString("c_wart_type"));
				tagPortRecord.put("c_exer_mode", rs.getString("c_exer_mode"));
		    }
		} catch (SQLException ex) {
			throw new DataAccessException("查询失败："+ex.getMessage(),ex);
		} finally{
			this.closeResultSetFinal(rs);
	    	this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
		// The map is never null but may be empty.
		return tagPortRecord;
	}
	/**
	 * 根据给定的映射字段信息，更新目标套账科目映射关系表
	 * @param HashMap<String,String> 目标套账映射字段信息
	 * @param KmMapPojo 待更新的映射记录
	 * */
	public int updateKmMap(HashMap<String, String> tagPortRecord,
			KmMapPojo kmMapPojo) {
		int upCount = 0;
		Connection conn = loadNewConnection(); //建立连接
		PreparedStatement pstmt = null; //建立statement
		StringBuffer buf = new StringBuffer();
		
		// The SET list has 43 placeholders and the WHERE clause 5 more, 48 in total. The setter
		// indices below must follow this column order.
		buf.append(" update md_km_map set c_km_code = ?,c_km_name = ?,c_km_code_p = ?,c_dv_km_cls = ? ");
		buf.append(" , c_dta_code = ?,c_dv_issue_mode = ?,c_dv_var_dur = ?,c_dv_invest_cls = ?,c_port_cls_code = ?, ");
		buf.append(" c_dai_code = ?,c_ca_code = ?,c_sec_code = ?,c_fee_code = ?,c_net_code = ?,c_dt_code = ?, ");
		buf.append(" c_mkt_code = ?,c_sec_var_code = ?,c_dv_acc_type = ?,c_dc_code = ?,c_dv_fee_type = ?,c_ds_code = ?, ");
		buf.append(" c_td_chan_code = ?,c_cai_curr = ?,n_detail = ?,c_dai_detai = ?,c_dv_bool_type_am = ?,c_dv_jd_way = ?, ");
		buf.append(" c_dv_bool_type_aux = ?,c_desc = ?,c_update_by = ?,c_update_time = ?,c_check_by = ?,c_check_time = ?, ");
		buf.append(" c_dva_item_code = ?,n_check_state = ?,n_state = ?,c_iden = ?,c_attr_code = ?,c_org_code = ?, ");
		buf.append(" c_dv_invest_mode = ?,c_dv_sec_dur = ?,c_wart_type = ?,c_exer_mode = ? ");
		buf.append(" where fjjdm= ? and facctcode= ? and c_km_code= ? and src= ? and fyear= ? ");
		
		String sql = buf.toString();
		try {
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1,tagPortRecord.get("c_km_code"));
			pstmt.setString(2,tagPortRecord.get("c_km_name"));
			pstmt.setString(3,tagPortRecord.get("c_km_code_p"));
			pstmt.setString(4,tagPortRecord.get("c_dv_km_cls"));
			pstmt.setString(5,tagPortRecord.get("c_dta_code"));
			pstmt.setString(6,tagPortRecord.get("c_dv_issue_mode"));
			pstmt.setString(7,tagPortRecord.get("c_dv_var_dur"));
			pstmt.setString(8,tagPortRecord.get("c_dv_invest_cls"));
			pstmt.setString(9,tagPortRecord.get("c_port_cls_code"));
			pstmt.setString(10,tagPortRecord.get("c_dai_code"));
			pstmt.setString(11,tagPortRecord.get("c_ca_code"));
			pstmt.setString(12,tagPortRecord.get("c_sec_code"));
			pstmt.setString(13,tagPortRecord.get("c_fee_code"));
			pstmt.setString(14,tagPortRecord.get("c_net_code"));
			pstmt.setString(15,tagPortRecord.get("c_dt_code"));
			pstmt.setString(16,tagPortRecord.get("c_mkt_code"));
			pstmt.setString(17,tagPortRecord.get("c_sec_var_code"));
			pstmt.setString(18,tagPortRecord.get("c_dv_acc_type"));
			pstmt.setString(19,tagPortRecord.get("c_dc_code"));
			pstmt.setString(20,tagPortRecord.get("c_dv_fee_type"));
			pstmt.setString(21,tagPortRecord.get("c_ds_code"));
			pstmt.setString(22,tagPortRecord.get("c_td_chan_code"));
			pstmt.setString(23,tagPortRecord.get("c_cai_curr"));
			// The three integer columns are parsed back from text. With an empty map, such as
			// getTagPortRecord returns when nothing matches, Integer.valueOf(null) throws
			// NumberFormatException, which is not a SQLException and so leaves the method
			// unwrapped.
			pstmt.setInt(24, Integer.valueOf(tagPortRecord.get("n_detail")));
			pstmt.setString(25,tagPortRecord.get("c_dai_detai"));
			pstmt.setString(26,tagPortRecord.get("c_dv_bool_type_am"));
			pstmt.setString(27,tagPortRecord.get("c_dv_jd_way"));
			pstmt.setString(28,tagPortRecord.get("c_dv_bool_type_aux"));
			pstmt.setString(29,tagPortRecord.get("c_desc"));
			pstmt.setString(30,tagPortRecord.get("c_update_by"));
			pstmt.setString(31,tagPortRecord.get("c_update_time"));
			pstmt.setString(32,tagPortRecord.get("c_check_by"));
			pstmt.setString(33,tagPortRecord.get("c_check_time"));
			pstmt.setString(34,tagPortRecord.get("c_dva_item_code"));
			pstmt.setInt(35, Integer.valueOf(tagPortRecord.get("n_check_state")));
			pstmt.setInt(36, Integer.valueOf(tagPortRecord.get("n_state")));
			pstmt.setString(37,tagPortRecord.get("c_iden"));
			pstmt.setString(38,tagPortRecord.get("c_attr_code"));
			pstmt.setString(39,tagPortRecord.get("c_org_code"));
			pstmt.setString(40,tagPortRecord.get("c_dv_invest_mode"));
			pstmt.setString(41,tagPortRecord.get("c_dv_sec_dur"));
			pstmt.setString(42,tagPortRecord.get("c_wart_type"));
			pstmt.setString(43,tagPortRecord.get("c_exer_mode"));
			// The keys are trimmed, which removes the trailing spaces queryByCondition appends to
			// source account codes and turns its single-space placeholders into empty strings. Any
			// null key field throws NullPointerException before the update runs.
			pstmt.setString(44,kmMapPojo.getfJJDM().trim());
			pstmt.setString(45,kmMapPojo.getfACCTCODE().trim());
			// The row is matched on its current c_km_code, so the update replaces the mapping code
			// the pojo held when it was read.
			pstmt.setString(46,kmMapPojo.getC_KM_CODE().trim());
			pstmt.setString(47,kmMapPojo.getSrc().trim());
			pstmt.setString(48,kmMapPojo.getfYEAR().trim());
			upCount=pstmt.executeUpdate();
		} catch (SQLException ex) {
			throw new DataAccessException("更新失败："+ex.getMessage(),ex);
		} finally{
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
		 
		// Returns the JDBC update count. It is 0 when no row matches the five keys and may exceed
		// 1 if several rows share them.
		return upCount;
	}
}
