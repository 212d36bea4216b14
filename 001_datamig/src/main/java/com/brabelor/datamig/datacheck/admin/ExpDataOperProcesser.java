/*
 * Applies configured fix statements to the exception records reported by a data check. run takes
 * the record text from C_IDENS and picks the fix text by C_ITEM. exceptDataOper splits the records
 * into field-to-value maps and stores the field names in the shared field array. It then turns
 * every #NAME in each fix statement into a ? placeholder and collects one parameter list per
 * record. Both lists go to DataCheckDao.update in one call. The field array must be set before
 * fieldPattern, placeSql or placeParams run, because all three read it.
 */
package com.brabelor.datamig.datacheck.admin;

import com.brabelor.datamig.datacheck.dao.DataCheckDao;
import com.brabelor.datamig.datacheck.dao.DataCheckSqlBuilder;
import com.brabelor.datamig.datacheck.pojo.DataCheckResult;
import com.brabelor.datamig.dataconvert.pojo.Sql;
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.db.DbPoolFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desc:此类用于定义对异常数据的修正处理
 */
public class ExpDataOperProcesser {
	private Logger logger = LogManager.getLogger(this.getClass());
	/**
	 * Built once per instance in the constructor; every fix run goes through its update method.
	 */
	private DataCheckDao serviceDao = null;
	
	/**
	 * Gets the pool from the shared DbPoolFactory instance, so a failure to obtain it surfaces as
	 * the declared exception.
	 */
	public ExpDataOperProcesser() throws Exception{
		serviceDao = new DataCheckDao(
				DbPoolFactory.getInstance().getPool(), new DataCheckSqlBuilder());
	}
	
	public String run(HashMap<String, Object> hmData,HashMap<String, String> dataCheckPojoMap) throws Exception {
		
		// C_IDENS holds the records as text, with rows split by <br> and columns by |. C_ITEM is
		// the key whose value in dataCheckPojoMap is the fix statement text.
		String c_idens = (String)hmData.get("C_IDENS");
		
		//修正处理语句
		String c_item = (String)hmData.get("C_ITEM");
		String upSQL = dataCheckPojoMap.get(c_item);
		DataCheckResult expOperResult = null;
		expOperResult = exceptDataOper(upSQL,c_idens);
		return expOperResult.getResultStr();
	}
	
	/**
	 * Field names of the call in progress, each with a # prefix. It is instance state, so it is
	 * overwritten on every exceptDataOper call.
	 */
	private String[] field;
	/**
	 * Example: for "x<br>PORT|SECURITY<br>P1|S1<br>P2|S2", the first row is skipped and field
	 * becomes {#PORT, #SECURITY}. This gives two maps, {#PORT=P1, #SECURITY=S1} and {#PORT=P2,
	 * #SECURITY=S2}.
	 */
	private DataCheckResult exceptDataOper(String upSQL,String c_idens){
		
		DataCheckResult expOperResult = null;
		//异常记录以<br>分行、以|分列，将字段名和异常记录分离，每条异常记录存放为一个字段名到值的HashMap
		String[] expAllData = c_idens.split("<br>");
		List<HashMap<String,String>> expList = new ArrayList<HashMap<String,String>>();
		
		//第二行为存在异常的所有字段名，比如 (PORT|SECURITY)，存储时带上#前缀
		String fields = expAllData[1];
		field = fields.split("\\|"); 
		field = new String[fields.split("\\|").length];
		for (int i=0;i<field.length;i++){
			field[i] = new StringBuffer().append("#").append(fields.split("\\|")[i]).toString();
		}
		
		//前两行不是异常记录,所以从第三行开始循环
		for (int i=2;i<expAllData.length;i++){
			HashMap<String,String> expHashMap = new HashMap<String,String>();
			for(int j=0;j<field.length;j++){
				// The -1 limit keeps trailing empty columns, so a record ending in | still gets ""
				// for its last field. A record with fewer columns than field names throws
				// ArrayIndexOutOfBoundsException.
				expHashMap.put(field[j],expAllData[i].split("\\|", -1)[j]);
			}
			expList.add(expHashMap);
		}
		
		//存放替换入参后的所有修正数据sql
		List<Sql> allSqlList = new ArrayList<Sql>();
		//与allSqlList一一对应的参数值
		List<List<String>> allParamList = new ArrayList<List<String>>();
		//各条修正数据的Sql存储List
		List<Sql> sqlList = parseCfg(upSQL);
		
		//存储具体的要存入数据库的sql
		String upSqlInfact = "";
		
		//对每条修正数据sql，分别以每条异常记录替换其中的入参
		for(Sql sqlBean : sqlList){
			String upSql = sqlBean.getSql();
			for(HashMap<String,String> expOneData : expList){
				upSqlInfact = placeSql(upSql,expOneData);
				Sql sql = new Sql(upSqlInfact,sqlBean.isSqlBz());
				allSqlList.add(sql);
				allParamList.add(placeParams(upSql,expOneData));
			}
		}
		
		// A failure here is only logged and null is returned.
		try{
			expOperResult = serviceDao.update(allSqlList, allParamList);
		}catch(Exception e){
			logger.error(e.getMessage());
		}
				
		return expOperResult;
	}
	
	/**
	 * 将修正语句中带#前缀的字段名替换为参数占位符
	 * @param upSql
	 * @param expOneData
	 * @return
	 */
	private String placeSql(String upSql,HashMap<String,String> expOneData){
		// The record is not used here. Every record gets the same statement text, and only the
		// bound values from placeParams differ.
		return fieldPattern().matcher(upSql).replaceAll("?");
	}
	
	/**
	 * 按字段名在修正语句中出现的顺序取该条异常记录中对应的值
	 */
	private List<String> placeParams(String upSql,HashMap<String,String> expOneData){
		List<String> params = new ArrayList<String>();
		Matcher m = fieldPattern().matcher(upSql);
		while (m.find()){
			// The matched text is exactly one of the field entries, which are also the map keys.
			// The values are added in the order the names appear in the statement, which matches
			// the ? order that placeSql produces.
			params.add(String.valueOf(expOneData.get(m.group())));
		}
		return params;
	}
	
	/**
	 * Alternatives are tried left to right and are ordered longest first, so when one name is a
	 * prefix of another (#PORT and #PORT_CODE) the longer one wins the match.
	 */
	private Pattern fieldPattern(){
		StringBuilder sb = new StringBuilder();
		String[] names = field.clone();
		Arrays.sort(names, new Comparator<String>() {
			public int compare(String a, String b) {
				return b.length() - a.length();
			}
		});
		for (String fieldPara : names){
			if (sb.length() > 0){
				sb.append("|");
			}
			sb.append(Pattern.quote(fieldPara));
		}
		// Pattern.quote makes each name match literally, so regex characters in a field name do
		// not change the pattern.
		return Pattern.compile(sb.toString());
	}
	
	/**
	 * 将配置内容解析为一个个的SQL或存储过程
	 * @param sqlCfg 配置内容
	 * @return List SQL列表
	 */
	public List<Sql> parseCfg(String sqlCfg) {
		List<Sql> sqlList = new ArrayList<Sql>();
		// These patterns match carriage return and newline characters.
		sqlCfg = sqlCfg.replaceAll("\r", " ").replaceAll("\n", " ");
		String[] sqls = sqlCfg.split("</SQL>");
		if (sqls.length < 1) {
			sqlList.add(new Sql(sqlCfg,true));
		} else {
			for (String sql : sqls) {
				for (String s : sql.split("</PRC>")) {
					s = s.trim();
					if (s.length() == 0) {
						continue;
					}
					// Example: "<SQL>update a</SQL><PRC>{call p(#X)}</PRC>" gives Sql("update a",
					// true) and Sql("{call p(#X)}", false). The substring strips the tag only when
					// the tag starts the trimmed piece. Text with no tag is treated as a plain SQL
					// statement.
					if (s.indexOf("<SQL>") > -1) {
						sqlList.add(new Sql(s.substring("<SQL>".length()),true));
					}else if (s.indexOf("<PRC>") > -1) {
						sqlList.add(new Sql(s.substring("<PRC>".length()),false));
					}else {
						sqlList.add(new Sql(s,true));
					}
				}
			}
		}
		return sqlList;
	}
	
	
}
