/*
 * Helpers for a ledger-versus-sub-ledger reconciliation keyed by the DZ_TYPE value (DATA_YE,
 * DATA_FSE, DATA_GZB or DATA_TRADE), which picks the branch in every method; any other value makes
 * each method skip its type-specific work. getWhereSql and setWhereValue must be given the same
 * parameter map, because the first writes the placeholders and the second binds values to them in
 * the same order. Result rows become Zfdz summary beans or ZfdzDetail beans. calc and
 * calcValueForDetail total a bean's detail list into its sub-ledger fields, and
 * calcParentNodeValue adds child totals into their parent rows. getCyData, filterKmEqKmp,
 * setKmpBlank and setAllKmBlank then drop or reshape rows in the caller's list.
 */
package solraro.zwhd.util;

import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.util.StringUtil;
import com.brabelor.framework.api.util.YssD;

import solraro.zwhd.zfdz.pojo.Zfdz;
import solraro.zwhd.zfdz.pojo.ZfdzDetail;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Has no fields, so calls share no state; the list methods change the caller's list in place,
 * while the rsTo builders return new lists.
 */
public class ZwhdUtil {
	
	
	
    /**
     * 拼接查询sql的where部分
     * @param whereSqlBuf
     * @param paraMap
     * @param isDetail
     */
    public static void getWhereSql(StringBuffer whereSqlBuf, HashMap<String, Object> paraMap, boolean isDetail) {
    	
    	// A null map appends nothing, but the trailing-separator step below still runs on any text
    	// the caller put in the buffer.
    	if(paraMap != null) {
    		/**设置组合代码参数*/
    		if (paraMap.containsKey("C_POOL_CODE")) {
    			// Both forms use exactly one placeholder, so setWhereValue binds the pool code at
    			// the same position either way; the detail form matches every port whose parent in
    			// T_P_AB_PORT is the pool code.
    			if(!isDetail)
    				whereSqlBuf.append(" C_PORT_CODE = ?").append(" AND ");
    			else
    				whereSqlBuf.append(" C_PORT_CODE IN (SELECT C_PORT_CODE FROM T_P_AB_PORT WHERE C_PORT_CODE_P = ?) AND ");
            }
    		/**设置日期参数*/
    		if (paraMap.containsKey("D_BUSI")) {
    			// D_BUSI must be text in YYYY-MM-DD form for TO_DATE; if DZ_TYPE is none of the
    			// four values, no date condition is written, and setWhereValue also binds no date.
    			if("DATA_YE".equals(paraMap.get("DZ_TYPE"))) {
    				whereSqlBuf.append(" D_STOCK = TO_DATE(?, 'YYYY-MM-DD') AND ");
    			}else if("DATA_FSE".equals(paraMap.get("DZ_TYPE"))) {
    				whereSqlBuf.append(" D_CHK_ACC = TO_DATE(?, 'YYYY-MM-DD') AND ");
    			}else if("DATA_GZB".equals(paraMap.get("DZ_TYPE"))) {
    				whereSqlBuf.append(" D_ASTSTAT = TO_DATE(?, 'YYYY-MM-DD') AND ");
    			}else if("DATA_TRADE".equals(paraMap.get("DZ_TYPE"))) {
    				whereSqlBuf.append(" D_TRADE = TO_DATE(?, 'YYYY-MM-DD') AND ");
    			}
            }
    		/**估值表对账时加范围过滤*/
    		if("DATA_GZB".equals(paraMap.get("DZ_TYPE"))) {
    			if(isDetail) {
    				/**若按关键字代码查询*/
    				if(paraMap.containsKey("C_KEY_CODE")) {
    					// Same filter as the summary branch, used when the detail is looked up by
    					// key code.
    					whereSqlBuf.append(" (C_NAV_TYPE = 'TOTAL' OR C_NAV_TYPE = 'TOTAL_ALL') AND ");
    					whereSqlBuf.append(" A.C_KEY_CODE NOT LIKE '%DW%' AND ");
    					whereSqlBuf.append(" A.C_KEY_CODE NOT LIKE '%ZZL' AND ");
            			whereSqlBuf.append(" A.C_KEY_CODE NOT LIKE '%ZB' AND ");
            			whereSqlBuf.append(" A.C_KEY_CODE NOT LIKE '%JZB' AND ");
    				}else if(paraMap.containsKey("C_KM_CODE")) {
    					// Keeps only subject codes whose first character is 1, 2 or 3.
    					whereSqlBuf.append(" (A.C_KM_CODE LIKE '1%' ");
    					whereSqlBuf.append(" OR A.C_KM_CODE LIKE '2%' ");
    					whereSqlBuf.append(" OR A.C_KM_CODE LIKE '3%' ) AND ");
    				}
    			}else {
    				whereSqlBuf.append(" (C_NAV_TYPE = 'TOTAL' OR C_NAV_TYPE = 'TOTAL_ALL') AND ");
    				whereSqlBuf.append(" A.C_KEY_CODE NOT LIKE '%DW%' AND ");
        			whereSqlBuf.append(" A.C_KEY_CODE NOT LIKE '%ZZL' AND ");
        			whereSqlBuf.append(" A.C_KEY_CODE NOT LIKE '%ZB' AND ");
        			whereSqlBuf.append(" A.C_KEY_CODE NOT LIKE '%JZB' AND ");
    			}
    		}
    		// The detail code condition comes last, after the pool and the date, which matches the
    		// order in which setWhereValue binds them.
    		if(isDetail) {
    			if("DATA_YE".equals(paraMap.get("DZ_TYPE"))
            		|| "DATA_FSE".equals(paraMap.get("DZ_TYPE"))) {
    				whereSqlBuf.append(" C_KM_CODE = ? AND ");
    			}else if("DATA_GZB".equals(paraMap.get("DZ_TYPE"))) {
    				// When the map holds both a key code and a subject code, only the key code
    				// condition is written.
    				if(paraMap.containsKey("C_KEY_CODE")) {
    					whereSqlBuf.append(" C_KEY_CODE = ? AND ");
    				}else if(paraMap.containsKey("C_KM_CODE")) {
    					whereSqlBuf.append(" C_KM_CODE = ? AND ");
    				}
    			}else if("DATA_TRADE".equals(paraMap.get("DZ_TYPE"))){
    				whereSqlBuf.append(" C_SEC_CODE = ? AND ");
    			}
    		}
    	}
        // Every fragment above ends with " AND ", so a non-empty buffer ends with that separator
        // when it is passed to StringUtil.delLastSplitMark.
        if (whereSqlBuf.length() > 0) {
            StringUtil.delLastSplitMark(whereSqlBuf, " AND ");
        }
    }
    
    /**
     * 设置sql的参数值
     * @param pstmt
     * @param paraMap
     * @param position
     * @throws SQLException
     */
    public static void setWhereValue(PreparedStatement pstmt, HashMap<String, Object> paraMap, int position)
            throws SQLException {
    	
        // position is the JDBC 1-based index of the first placeholder in this clause; it is
        // advanced locally but not returned, so a caller binding more values must count these
        // itself.
        if (paraMap != null) {
            // Only what getWhereSql writes for the map's DZ_TYPE is bound; a summary map carries no
            // subject, key or security code.
            Object dzType = paraMap.get("DZ_TYPE");
            // isYe covers both DATA_YE and DATA_FSE, because getWhereSql treats the two alike.
            boolean isYe = "DATA_YE".equals(dzType) || "DATA_FSE".equals(dzType), isGzb = "DATA_GZB".equals(dzType);
            if (paraMap.containsKey("C_POOL_CODE")) {
                pstmt.setObject(position++, paraMap.get("C_POOL_CODE"));
            }
            // The date is bound only for the four types that received a date placeholder in
            // getWhereSql.
            if (paraMap.containsKey("D_BUSI") && (isYe || isGzb || "DATA_TRADE".equals(dzType))) {
                pstmt.setObject(position++, paraMap.get("D_BUSI"));
            }
            // && binds tighter than ||, so this reads isYe || (isGzb && no key code). For example,
            // a DATA_GZB map with pool, date and C_KM_CODE, bound from position 1, gets pool at 1,
            // date at 2 and subject code at 3.
            if (paraMap.containsKey("C_KM_CODE") && (isYe || isGzb && !paraMap.containsKey("C_KEY_CODE"))) {
                pstmt.setObject(position++, paraMap.get("C_KM_CODE"));
            }
            // Binding subject code before key code is safe because for DATA_GZB at most one of the
            // two is bound.
            if (paraMap.containsKey("C_KEY_CODE") && isGzb) {
                pstmt.setObject(position++, paraMap.get("C_KEY_CODE"));
            }
            if (paraMap.containsKey("C_SEC_CODE") && "DATA_TRADE".equals(dzType)) {
                pstmt.setObject(position++, paraMap.get("C_SEC_CODE"));
            }
        }
    }
    
    /**
     * 将数据库中查询到的数据设置到主表对应属性中
     * @param rs
     * @param zfdz
     * @param dzType
     * @throws Exception
     */
    public static void resultToBean(ResultSet rs, Zfdz zfdz, String dzType) throws Exception {
    	
    	// The query must supply every column named for its type, or the getter throws
    	// SQLException; getInt gives 0 for a SQL NULL level, while getBigDecimal gives null, and a
    	// type outside the four leaves the bean untouched.
    	if ("DATA_YE".equals(dzType)
    		|| "DATA_FSE".equals(dzType)) {
            zfdz.setN_KM_LEVEL(rs.getInt("N_KM_LEVEL"));
            zfdz.setC_KEY_CODE(rs.getString("C_KEY_CODE"));
            zfdz.setC_KM_CODE(rs.getString("C_KM_CODE"));
            zfdz.setC_KM_NAME(rs.getString("C_KM_NAME"));
            zfdz.setN_YE_ZZ(rs.getBigDecimal("N_YE_ZZ"));
            zfdz.setN_YE_FZZJ(rs.getBigDecimal("N_YE_FZZJ"));
            zfdz.setN_YE_CY(rs.getBigDecimal("N_YE_CY"));
            zfdz.setN_ZZSL(rs.getBigDecimal("N_ZZSL"));
            zfdz.setN_FZSL_TOTAL(rs.getBigDecimal("N_FZSL_TOTAL"));
            zfdz.setN_SLCY(rs.getBigDecimal("N_SLCY"));
            zfdz.setC_KM_CODE_P(rs.getString("C_KM_CODE_P"));
        }else if("DATA_GZB".equals(dzType)) {
        	zfdz.setN_KM_LEVEL(rs.getInt("N_KM_LEVEL"));
            zfdz.setC_KM_CODE(rs.getString("C_KM_CODE"));
            zfdz.setC_KM_CODE_P(rs.getString("C_KM_CODE_P"));
            zfdz.setC_KM_NAME(rs.getString("C_KM_NAME"));
            zfdz.setC_KEY_CODE(rs.getString("C_KEY_CODE"));
            zfdz.setC_KEY_NAME(rs.getString("C_KEY_NAME"));
            zfdz.setN_YE_ZZ(rs.getBigDecimal("N_YE_ZZ"));
            zfdz.setN_YE_FZZJ(rs.getBigDecimal("N_YE_FZZJ"));
            zfdz.setN_YE_CY(rs.getBigDecimal("N_YE_CY"));
        }else if("DATA_TRADE".equals(dzType)) {
            zfdz.setC_SEC_CODE(rs.getString("C_SEC_CODE"));
            zfdz.setC_SEC_NAME(rs.getString("C_SEC_NAME"));
            zfdz.setC_TD_TYPE(rs.getString("C_TD_TYPE"));
            zfdz.setC_DT_CODE(rs.getString("C_DT_CODE"));
            zfdz.setC_DV_TYPE_SUB(rs.getString("C_DV_TYPE_SUB"));
            zfdz.setN_ZZ_QSJE(rs.getBigDecimal("N_ZZ_QSJE"));
            zfdz.setN_FZ_QSJE_TOTAL(rs.getBigDecimal("N_FZ_QSJE_TOTAL"));
            zfdz.setN_QSJE_CY(rs.getBigDecimal("N_QSJE_CY"));
            zfdz.setN_ZZ_JYJE(rs.getBigDecimal("N_ZZ_JYJE"));
            zfdz.setN_FZ_JYJE_TOTAL(rs.getBigDecimal("N_FZ_JYJE_TOTAL"));
            zfdz.setN_JYJE_CY(rs.getBigDecimal("N_JYJE_CY"));
            zfdz.setN_ZZ_JYSL(rs.getBigDecimal("N_ZZ_JYSL"));
            zfdz.setN_FZ_JYSL_TOTAL(rs.getBigDecimal("N_FZ_JYSL_TOTAL"));
            zfdz.setN_JYSL_CY(rs.getBigDecimal("N_JYSL_CY"));
            zfdz.setN_ZZ_JYLX(rs.getBigDecimal("N_ZZ_JYLX"));
            zfdz.setN_FZ_JYLX_TOTAL(rs.getBigDecimal("N_FZ_JYLX_TOTAL"));
            zfdz.setN_JYLX_CY(rs.getBigDecimal("N_JYLX_CY"));
            zfdz.setN_ZZ_JYFY(rs.getBigDecimal("N_ZZ_JYFY"));
            zfdz.setN_FZ_JYFY_TOTAL(rs.getBigDecimal("N_FZ_JYFY_TOTAL"));
            zfdz.setN_JYFY_CY(rs.getBigDecimal("N_JYFY_CY"));
            zfdz.setD_SETT_FIRST(rs.getString("D_SETT_FIRST"));
        }
    	
    }
    
    /**
     * 将数据库中查询到的数据设置到明细表对应字段
     * @param rs
     * @param zfdzDetail
     * @param dzType
     * @throws SQLException
     */
    public static void resultToBean(ResultSet rs, ZfdzDetail zfdzDetail, String dzType) throws SQLException {
    	// Fills the detail bean from one row; as in the summary version, an unknown type leaves it
    	// untouched.
    	if ("DATA_YE".equals(dzType)
    		|| "DATA_FSE".equals(dzType)) {
        	// The port column is stored as the bean's C_FZ_CODE in each branch.
        	zfdzDetail.setC_FZ_CODE(rs.getString("C_PORT_CODE"));
        	zfdzDetail.setN_ORIG_MONEY(rs.getBigDecimal("N_ORIG_MONEY"));
        	zfdzDetail.setN_PORT_MONEY(rs.getBigDecimal("N_PORT_MONEY"));
        	zfdzDetail.setN_AMOUNT(rs.getBigDecimal("N_AMOUNT"));
        }else if("DATA_GZB".equals(dzType)) {
        	zfdzDetail.setC_FZ_CODE(rs.getString("C_PORT_CODE"));
        	// For DATA_GZB only the port money is read, so N_AMOUNT stays at whatever the new bean
        	// holds.
        	zfdzDetail.setN_PORT_MONEY(rs.getBigDecimal("N_PORT_MONEY"));
        }else if("DATA_TRADE".equals(dzType)) {
        	zfdzDetail.setC_FZ_CODE(rs.getString("C_PORT_CODE"));
            zfdzDetail.setC_SEC_CODE(rs.getString("C_SEC_CODE"));
            zfdzDetail.setC_SEC_NAME(rs.getString("C_SEC_NAME"));
            zfdzDetail.setN_SETT_MONEY_DUE(rs.getBigDecimal("N_SETT_MONEY_DUE"));
            zfdzDetail.setN_TRADE_MONEY(rs.getBigDecimal("N_TRADE_MONEY"));
            zfdzDetail.setN_TRADE_AMOUNT(rs.getBigDecimal("N_TRADE_AMOUNT"));
            zfdzDetail.setN_TRADE_INTEREST(rs.getBigDecimal("N_TRADE_INTEREST"));
            zfdzDetail.setN_TRADE_FEE(rs.getBigDecimal("N_TRADE_FEE"));
        }
        
    }
    
    /**
     * 进行相应计算并设置结果
     * @param zfdz
     * @param dzType
     */
    public static void calc(Zfdz zfdz, String dzType) {
    	
    	// A null or empty detail list leaves the totals and differences read from the database
    	// unchanged.
    	if(zfdz.getZfdzDetailList() != null && zfdz.getZfdzDetailList().size() > 0) {
    		if ("DATA_YE".equals(dzType)
				|| "DATA_FSE".equals(dzType)
				|| "DATA_GZB".equals(dzType)) {
    			
    			BigDecimal n_FZYE_TOTAL = BigDecimal.ZERO;
    			BigDecimal n_FZSL_TOTAL = BigDecimal.ZERO;
    			for (ZfdzDetail zfdzDetail : zfdz.getZfdzDetailList()) {
    				// Totals start from zero on each call, so calling calc twice does not double
    				// them.
    				n_FZYE_TOTAL = YssD.addD(n_FZYE_TOTAL, zfdzDetail.getN_PORT_MONEY());
    				n_FZSL_TOTAL = YssD.addD(n_FZSL_TOTAL, zfdzDetail.getN_AMOUNT());
    			}
    			zfdz.setN_YE_FZZJ(n_FZYE_TOTAL);
    			zfdz.setN_FZSL_TOTAL(n_FZSL_TOTAL);
    			// Each difference is ledger minus sub-ledger and is read back through the getters,
    			// so the totals must be set first; for example, a ledger balance of 100 and detail
    			// port money of 60 and 30 give a total of 90 and a difference of 10.
    			zfdz.setN_YE_CY(YssD.subD(zfdz.getN_YE_ZZ(), zfdz.getN_YE_FZZJ()));
    			zfdz.setN_SLCY(YssD.subD(zfdz.getN_ZZSL(), zfdz.getN_FZSL_TOTAL()));
    			
			}else if("DATA_TRADE".equals(dzType)) {
				
				BigDecimal n_FZ_QSJE_TOTAL = BigDecimal.ZERO;
    			BigDecimal n_FZ_JYJE_TOTAL = BigDecimal.ZERO;
    			BigDecimal n_FZ_JYSL_TOTAL = BigDecimal.ZERO;
    			BigDecimal n_FZ_JYLX_TOTAL = BigDecimal.ZERO;
    			BigDecimal n_FZ_JYFY_TOTAL = BigDecimal.ZERO;
    			for (ZfdzDetail zfdzDetail : zfdz.getZfdzDetailList()) {
    				// Each trade total sums one detail field, and the matching difference below is
    				// the ledger value minus that total.
    				n_FZ_QSJE_TOTAL = YssD.addD(n_FZ_QSJE_TOTAL, zfdzDetail.getN_SETT_MONEY_DUE());
    				n_FZ_JYJE_TOTAL = YssD.addD(n_FZ_JYJE_TOTAL, zfdzDetail.getN_TRADE_MONEY());
    				n_FZ_JYSL_TOTAL = YssD.addD(n_FZ_JYSL_TOTAL, zfdzDetail.getN_TRADE_AMOUNT());
    				n_FZ_JYLX_TOTAL = YssD.addD(n_FZ_JYLX_TOTAL, zfdzDetail.getN_TRADE_INTEREST());
    				n_FZ_JYFY_TOTAL = YssD.addD(n_FZ_JYFY_TOTAL, zfdzDetail.getN_TRADE_FEE());
    			}
    			zfdz.setN_FZ_QSJE_TOTAL(n_FZ_QSJE_TOTAL);
    			zfdz.setN_FZ_JYJE_TOTAL(n_FZ_JYJE_TOTAL);
    			zfdz.setN_FZ_JYSL_TOTAL(n_FZ_JYSL_TOTAL);
    			zfdz.setN_FZ_JYLX_TOTAL(n_FZ_JYLX_TOTAL);
    			zfdz.setN_FZ_JYFY_TOTAL(n_FZ_JYFY_TOTAL);
    			zfdz.setN_QSJE_CY(YssD.subD(zfdz.getN_ZZ_QSJE(), zfdz.getN_FZ_QSJE_TOTAL()));
    			zfdz.setN_JYJE_CY(YssD.subD(zfdz.getN_ZZ_JYJE(), zfdz.getN_FZ_JYJE_TOTAL()));
    			zfdz.setN_JYSL_CY(YssD.subD(zfdz.getN_ZZ_JYSL(), zfdz.getN_FZ_JYSL_TOTAL()));
    			zfdz.setN_JYLX_CY(YssD.subD(zfdz.getN_ZZ_JYLX(), zfdz.getN_FZ_JYLX_TOTAL()));
    			zfdz.setN_JYFY_CY(YssD.subD(zfdz.getN_ZZ_JYFY(), zfdz.getN_FZ_JYFY_TOTAL()));
			}
    	}
    }
    
    /**
     * 过滤掉无差异数据
     * @param pojoList
     * @param dzType
     */
    public static void getCyData(List<BasePojo> pojoList, String dzType) {
    	
    	/**判断差异合计是否为零，若为零，则删除该数据*/
		Iterator<BasePojo> iterator = pojoList.iterator();
		// Every element is cast to Zfdz, and every difference compared must be non-null, since
		// doubleValue is called on it.
		while (iterator.hasNext()) {
			Zfdz zfdz = (Zfdz) iterator.next();
			if ("DATA_YE".equals(dzType)
				|| "DATA_FSE".equals(dzType)) {
				// A balance row is dropped only when both its balance and quantity differences
				// equal zero; a row with a balance difference of 0 and a quantity difference of 5
				// stays.
				if (YssD.compare(zfdz.getN_YE_CY().doubleValue(), 0.0) == 0
					&& YssD.compare(zfdz.getN_SLCY().doubleValue(), 0.0) == 0) {
					iterator.remove();
				}
			}else if("DATA_GZB".equals(dzType)) {
				// Only the balance difference is compared, since valuation-table rows carry no
				// quantity columns.
				if (YssD.compare(zfdz.getN_YE_CY().doubleValue(), 0.0) == 0) {
					iterator.remove();
				}
			}else if("DATA_TRADE".equals(dzType)) {
				// A trade row stays if any of its five differences is non-zero.
				if (YssD.compare(zfdz.getN_QSJE_CY().doubleValue(), 0.0) == 0
					&& YssD.compare(zfdz.getN_JYJE_CY().doubleValue(), 0.0) == 0
					&& YssD.compare(zfdz.getN_JYSL_CY().doubleValue(), 0.0) == 0
					&& YssD.compare(zfdz.getN_JYLX_CY().doubleValue(), 0.0) == 0
					&& YssD.compare(zfdz.getN_JYFY_CY().doubleValue(), 0.0) == 0) {
					iterator.remove();
				}
			}
		}
    }
    
    /**
     * 对结果集对象进行封装
     * @param rs
     * @param dzType
     * @throws Exception
     */
    public static List<BasePojo> rsToZfdzList(ResultSet rs, String dzType) throws Exception {
    	
    	// A null result set yields an empty list; rows keep result-set order, and the result set
    	// is read to its end but not closed here.
    	List<BasePojo> objList = new ArrayList<BasePojo>();
		if(rs != null) {
			while(rs.next()) {
				Zfdz zfdz = new Zfdz();
    		    // Uses the three-argument resultToBean, so balance rows get C_KEY_CODE and trade
    		    // rows get no level.
    		    ZwhdUtil.resultToBean(rs, zfdz, dzType);
    		    objList.add(zfdz);
			}
    	}
		return objList;
    }
    
    /**
     * 对结果集对象进行封装（明细）
     * @param rs
     * @param dzType
     * @throws Exception
     */
    public static List<ZfdzDetail> rsToZfdzDetailList(ResultSet rs, String dzType) throws Exception {
    	
    	// Same pattern for detail rows, again giving an empty list for a null result set.
    	List<ZfdzDetail> objList = new ArrayList<ZfdzDetail>();
		if(rs != null) {
			while(rs.next()) {
				ZfdzDetail zfdzDetail = new ZfdzDetail();
				ZwhdUtil.resultToBean(rs, zfdzDetail, dzType);
    		    objList.add(zfdzDetail);
			}
    	}
		return objList;
    }
    
    
    /**
     * 删除科目代码与上层科目代码一致的数据，以及科目代码与关键字代码均为空的数据
     * @param pojoList
     */
    public static void filterKmEqKmp(List<BasePojo> pojoList) {
    	
    	// Every element is cast to Zfdz.
    	if(pojoList != null) {
    		Iterator<BasePojo> iterator = pojoList.iterator();
    		while(iterator.hasNext()) {
    			Zfdz zfdz = ((Zfdz) iterator.next());
                /**若科目代码与上层科目代码相等，则删除*/
                if (zfdz.getC_KM_CODE() != null
        			&& !"".equals(zfdz.getC_KM_CODE())
        			&& zfdz.getC_KM_CODE_P() != null
        			&& !"".equals(zfdz.getC_KM_CODE_P())
    				&& zfdz.getC_KM_CODE().equals(zfdz.getC_KM_CODE_P())) {
    				iterator.remove();
    			}
                /**若科目代码与关键字代码均为空，则删除*/
                if(zfdz.getC_KEY_CODE() == null
    	        	&& zfdz.getC_KM_CODE() == null) {
    	        	iterator.remove();
    			}
    		}
    	}
    }
    
    
    /**
     * 将上层科目代码置为空（平铺科目代码的时候）
     * @param pojoList
     */
    public static void setKmpBlank(List<BasePojo> pojoList) {
        // Flattens the list: every parent code becomes empty, so calcParentNodeValue finds no
        // parent-child pair among these rows.
        if (pojoList != null && pojoList.size() > 0) {
            for (int i = 0; i < pojoList.size(); i++) {
            	((Zfdz) pojoList.get(i)).setC_KM_CODE_P("");
            	if(((Zfdz) pojoList.get(i)).getC_KEY_CODE() == null
    	        	&& ((Zfdz) pojoList.get(i)).getC_KM_CODE() == null) {
    	        	// After a removal, i is stepped back so that the row shifted into slot i is
    	        	// still visited; for example, with rows [A, B, C] where B has no codes, B is
    	        	// removed at i=1, i returns to 0, and the loop then handles C at 1.
    	        	pojoList.remove(i);
    	        	i--;
    			}
            }
            
        }
    }
    
    
    /**
     * 将科目代码置为序号，上层科目代码置为空（所有科目）
     * @param pojoList
     */
    public static void setAllKmBlank(List<BasePojo> pojoList) {
        // Each row's subject code becomes its list index as text ("0", "1", ...), giving every row
        // a distinct code with no parent.
        if (pojoList != null && pojoList.size() > 0) {
            for (int i = 0; i < pojoList.size(); i++) {
            	((Zfdz) pojoList.get(i)).setC_KM_CODE(String.valueOf(i));
            	((Zfdz) pojoList.get(i)).setC_KM_CODE_P("");
            }
        }
    }

    
    /**
     * 计算明细中的值
     * @param pojoList
     * @param dzType
     */
    public static void calcValueForDetail(List<BasePojo> pojoList, String dzType, int level) {
    	
		// Works like calc's totals, but differences are not recalculated here.
		if (pojoList != null && pojoList.size() > 0) {
			for (int i = 0; i < pojoList.size(); i++) {
				Zfdz zfdz = (Zfdz) pojoList.get(i);
				/**重置值*/
				BigDecimal n_FZSL_TOTAL = BigDecimal.ZERO;
				BigDecimal n_YE_FZZJ = BigDecimal.ZERO;
				BigDecimal n_FZ_QSJE_TOTAL = BigDecimal.ZERO;
    			BigDecimal n_FZ_JYJE_TOTAL = BigDecimal.ZERO;
    			BigDecimal n_FZ_JYSL_TOTAL = BigDecimal.ZERO;
    			BigDecimal n_FZ_JYLX_TOTAL = BigDecimal.ZERO;
    			BigDecimal n_FZ_JYFY_TOTAL = BigDecimal.ZERO;
				// A row with no details keeps the totals it already holds.
				if (zfdz.getZfdzDetailList() != null && zfdz.getZfdzDetailList().size() > 0) {
					/**计算各个主表的明细表相关字段的合计值*/
					for (int j = 0; j < zfdz.getZfdzDetailList().size(); j++) {
						if ("DATA_YE".equals(dzType)
   							|| "DATA_FSE".equals(dzType)
   							|| "DATA_GZB".equals(dzType)) {
	                       /**统计科目数量*/
	                       n_FZSL_TOTAL = YssD.addD(n_FZSL_TOTAL, zfdz.getZfdzDetailList()
	                               .get(j).getN_AMOUNT());
	                       /**统计科目金额*/
	                       n_YE_FZZJ = YssD.addD(n_YE_FZZJ, zfdz.getZfdzDetailList()
	                               .get(j).getN_PORT_MONEY());
	                       // The setters run after each detail, so the final values equal the sum
	                       // of all details.
	                       zfdz.setN_FZSL_TOTAL(n_FZSL_TOTAL);
	                       zfdz.setN_YE_FZZJ(n_YE_FZZJ);
						}else if("DATA_TRADE".equals(dzType)) {
							// For trade rows the five sub-ledger totals are summed in the same way
							// as in calc.
							n_FZ_QSJE_TOTAL = YssD.addD(n_FZ_QSJE_TOTAL, 
															zfdz.getZfdzDetailList().get(j).getN_SETT_MONEY_DUE());
							n_FZ_JYJE_TOTAL = YssD.addD(n_FZ_JYJE_TOTAL, 
															zfdz.getZfdzDetailList().get(j).getN_TRADE_MONEY());
							n_FZ_JYSL_TOTAL = YssD.addD(n_FZ_JYSL_TOTAL,
															zfdz.getZfdzDetailList().get(j).getN_TRADE_AMOUNT());
							n_FZ_JYLX_TOTAL = YssD.addD(n_FZ_JYLX_TOTAL,
															zfdz.getZfdzDetailList().get(j).getN_TRADE_INTEREST());
							n_FZ_JYFY_TOTAL = YssD.addD(n_FZ_JYFY_TOTAL,
															zfdz.getZfdzDetailList().get(j).getN_TRADE_FEE());
							zfdz.setN_FZ_QSJE_TOTAL(n_FZ_QSJE_TOTAL);
		                    zfdz.setN_FZ_JYJE_TOTAL(n_FZ_JYJE_TOTAL);
		                    zfdz.setN_FZ_JYSL_TOTAL(n_FZ_JYSL_TOTAL);
		                    zfdz.setN_FZ_JYLX_TOTAL(n_FZ_JYLX_TOTAL);
		                    zfdz.setN_FZ_JYFY_TOTAL(n_FZ_JYFY_TOTAL);
						}
					}
				}
			}
		}
    }
    
    
    /**
     * 计算父级科目的值
     * 
     * @param pojoList
     */
    public static void calcParentNodeValue(List<BasePojo> pojoList, String dzType, int level) {
    	
		// Every pair of rows is checked, so the cost grows with the square of the list size; each
		// row's subject code must be non-null because equals is called on it.
		if (pojoList != null && pojoList.size() > 0) {
			for (int i = 0; i < pojoList.size(); i++) {
				// Row j is a child of row i when j's parent code equals i's subject code. A row
				// whose code equals its own parent code would pair with itself, and filterKmEqKmp
				// removes such rows.
				for (int j = 0; j < pojoList.size(); j++) {
					/**若存在父子关系*/
					if (((Zfdz) pojoList.get(i)).getC_KM_CODE()
								.equals(((Zfdz) pojoList.get(j)).getC_KM_CODE_P())) {
						((Zfdz) pojoList.get(i)).setN_YE_FZZJ(YssD.addD(((Zfdz) pojoList.get(i)).getN_YE_FZZJ(), 
																			((Zfdz) pojoList.get(j)).getN_YE_FZZJ()));
						((Zfdz) pojoList.get(i)).setN_YE_CY(YssD.subD(((Zfdz) pojoList.get(i)).getN_YE_CY(), 
																			((Zfdz) pojoList.get(j)).getN_YE_FZZJ()));
						// The child's current total is read, so a grandchild's amount reaches the
						// grandparent only when the child's own row comes earlier in the list than
						// the grandparent's.
						if ("DATA_YE".equals(dzType)
							|| "DATA_FSE".equals(dzType)) {
							((Zfdz) pojoList.get(i)).setN_FZSL_TOTAL(YssD.addD(((Zfdz) pojoList.get(i)).getN_FZSL_TOTAL(), 
																				((Zfdz) pojoList.get(j)).getN_FZSL_TOTAL()));
							((Zfdz) pojoList.get(i)).setN_SLCY(YssD.subD(((Zfdz) pojoList.get(i)).getN_SLCY(),
																			((Zfdz) pojoList.get(j)).getN_FZSL_TOTAL()));
						}
					}
				}
			}
		}
    }
    
    
    
    /**
     * 对结果集对象进行封装
     * @param rs
     * @param dzType
     * @throws Exception
     */
    public static List<BasePojo> rsToZfdzList(ResultSet rs, String dzType, List<String> ports) throws Exception {
    	
    	// Builds summary beans through the four-argument resultToBean, with the same null handling
    	// and row order as the two-argument builder.
    	List<BasePojo> objList = new ArrayList<BasePojo>();
		if(rs != null) {
			while(rs.next()) {
				Zfdz zfdz = new Zfdz();
    		    ZwhdUtil.resultToBean(rs, zfdz, dzType, ports);
    		    objList.add(zfdz);
			}
    	}
		return objList;
    }
    
    
    /**
     * 将数据库中查询到的数据设置到主表对应属性中
     * @param rs
     * @param zfdz
     * @param dzType
     * @throws Exception
     */
    public static void resultToBean(ResultSet rs, Zfdz zfdz, String dzType, List<String> ports) throws Exception {
    	
    	// Differs from the three-argument version in two ways: balance rows do not read
    	// C_KEY_CODE, and trade rows also read N_KM_LEVEL.
    	if ("DATA_YE".equals(dzType)
    		|| "DATA_FSE".equals(dzType)) {
            zfdz.setN_KM_LEVEL(rs.getInt("N_KM_LEVEL"));
            zfdz.setC_KM_CODE(rs.getString("C_KM_CODE"));
            zfdz.setC_KM_NAME(rs.getString("C_KM_NAME"));
            zfdz.setN_YE_ZZ(rs.getBigDecimal("N_YE_ZZ"));
            zfdz.setN_YE_FZZJ(rs.getBigDecimal("N_YE_FZZJ"));
            zfdz.setN_YE_CY(rs.getBigDecimal("N_YE_CY"));
            zfdz.setN_ZZSL(rs.getBigDecimal("N_ZZSL"));
            zfdz.setN_FZSL_TOTAL(rs.getBigDecimal("N_FZSL_TOTAL"));
            zfdz.setN_SLCY(rs.getBigDecimal("N_SLCY"));
            zfdz.setC_KM_CODE_P(rs.getString("C_KM_CODE_P"));
        }else if("DATA_GZB".equals(dzType)) {
        	zfdz.setN_KM_LEVEL(rs.getInt("N_KM_LEVEL"));
            zfdz.setC_KM_CODE(rs.getString("C_KM_CODE"));
            zfdz.setC_KM_CODE_P(rs.getString("C_KM_CODE_P"));
            zfdz.setC_KM_NAME(rs.getString("C_KM_NAME"));
            zfdz.setC_KEY_CODE(rs.getString("C_KEY_CODE"));
            zfdz.setC_KEY_NAME(rs.getString("C_KEY_NAME"));
            zfdz.setN_YE_ZZ(rs.getBigDecimal("N_YE_ZZ"));
            zfdz.setN_YE_FZZJ(rs.getBigDecimal("N_YE_FZZJ"));
            zfdz.setN_YE_CY(rs.getBigDecimal("N_YE_CY"));
        }else if("DATA_TRADE".equals(dzType)) {
        	// A trade query used with this overload must therefore include an N_KM_LEVEL column.
        	zfdz.setN_KM_LEVEL(rs.getInt("N_KM_LEVEL"));
            zfdz.setC_SEC_CODE(rs.getString("C_SEC_CODE"));
            zfdz.setC_SEC_NAME(rs.getString("C_SEC_NAME"));
            zfdz.setC_TD_TYPE(rs.getString("C_TD_TYPE"));
            zfdz.setC_DT_CODE(rs.getString("C_DT_CODE"));
            zfdz.setC_DV_TYPE_SUB(rs.getString("C_DV_TYPE_SUB"));
            zfdz.setN_ZZ_QSJE(rs.getBigDecimal("N_ZZ_QSJE"));
            zfdz.setN_FZ_QSJE_TOTAL(rs.getBigDecimal("N_FZ_QSJE_TOTAL"));
            zfdz.setN_QSJE_CY(rs.getBigDecimal("N_QSJE_CY"));
            zfdz.setN_ZZ_JYJE(rs.getBigDecimal("N_ZZ_JYJE"));
            zfdz.setN_FZ_JYJE_TOTAL(rs.getBigDecimal("N_FZ_JYJE_TOTAL"));
            zfdz.setN_JYJE_CY(rs.getBigDecimal("N_JYJE_CY"));
            zfdz.setN_ZZ_JYSL(rs.getBigDecimal("N_ZZ_JYSL"));
            zfdz.setN_FZ_JYSL_TOTAL(rs.getBigDecimal("N_FZ_JYSL_TOTAL"));
            zfdz.setN_JYSL_CY(rs.getBigDecimal("N_JYSL_CY"));
            zfdz.setN_ZZ_JYLX(rs.getBigDecimal("N_ZZ_JYLX"));
            zfdz.setN_FZ_JYLX_TOTAL(rs.getBigDecimal("N_FZ_JYLX_TOTAL"));
            zfdz.setN_JYLX_CY(rs.getBigDecimal("N_JYLX_CY"));
            zfdz.setN_ZZ_JYFY(rs.getBigDecimal("N_ZZ_JYFY"));
            zfdz.setN_FZ_JYFY_TOTAL(rs.getBigDecimal("N_FZ_JYFY_TOTAL"));
            zfdz.setN_JYFY_CY(rs.getBigDecimal("N_JYFY_CY"));
            zfdz.setD_SETT_FIRST(rs.getString("D_SETT_FIRST"));
        }
    	
    }
}
