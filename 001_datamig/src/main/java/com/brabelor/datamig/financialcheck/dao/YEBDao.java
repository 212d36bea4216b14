/*
 * Queries balance and detail rows for a portfolio and a date, mapping them into CwHd or PortMap
 * objects. The three detail queries run on a connection the caller passes in and closes. They pick
 * SQL from YEBSqlBuilder according to whether a port map is given, then bind parameters by
 * position in the exact order that SQL expects. The other methods open and release their own
 * pooled connection. portToAss turns a port code into its ass code before binding, and queryMap
 * builds a lookup from KM codes to FACCTCODE values.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.datamig.financialcheck.pojo.CwHd;
import com.brabelor.datamig.financialcheck.pojo.PortMap;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.database.ResultSetTools;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.api.service.ServiceException;
import com.brabelor.framework.db.OraDbTool;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p> 余额查询</p>
 */
public class YEBDao extends GeneralDao {

    /**
     * Both collaborators go to GeneralDao; the dbNameResolver field used below to build
     * ResultSetTools comes from there.
     */
    public YEBDao(DbPool zjdbNameResolver,
                     SQLBuilder sqlBuilder) {
        super(zjdbNameResolver, sqlBuilder);
    }
    /**
     * 根据组合代码等条件查询明细数据
     * @throws ServiceException
     */
    public List<BasePojo> queryDetialData(HashMap<String,Object> paraMap,Connection conn,HashMap<String,String> portMap) throws ServiceException {
        // Only the statement and result set are closed here; the connection belongs to the caller
        // and stays open after the method returns.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        String strPort = "";
        Date actDate = null;
        ResultSetTools rsTools = null;
        CwHd t = null;
        List<BasePojo> dataList = new ArrayList<BasePojo>();
        YEBSqlBuilder dsServiceBuilder = null;
        try{
            dsServiceBuilder = new YEBSqlBuilder();

            rsTools = new ResultSetTools(dbNameResolver, dsServiceBuilder);

            // A null portMap selects the plain detail SQL, and any non-null map selects the mapped
            // SQL, even an empty one. Each choice needs its own binding sequence further down.
            if (portMap == null) {
                sql = dsServiceBuilder.getDetailDataSql();
            } else{
                sql = dsServiceBuilder.getMapDataSql();
            }
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // D_DATE must be in yyyy-MM-dd form. A parse failure lands in the catch below and
            // surfaces as a DataAccessException.
            actDate = new Date(df.parse(paraMap.get("D_DATE").toString()).getTime());
            strPort = paraMap.get("ARRAY_C_ASS_CODE").toString();

            // portToAss opens a separate pooled connection rather than using conn. If the port has
            // no T_P_AB_PORT row, or its ass code is null, assCode is simply the port code itself.
            String assCode = portToAss(strPort);


            pstmt = conn.prepareStatement(sql);
            int i = 1;
            if(portMap == null){
                // This cast needs D_DATE to really be a String. The year is the text before the
                // first hyphen, so a yyyy-MM-dd value yields its four-digit year.
                String cdate = (String) paraMap.get("D_DATE");
                String year = cdate.split("-")[0];
                // The unmapped SQL takes 22 positional parameters in this order. Adding, removing
                // or moving a placeholder in getDetailDataSql means changing this sequence too, or
                // values shift into the wrong columns.
                pstmt.setString(i++ ,strPort);
                pstmt.setString(i++,year);
                pstmt.setDate(i++,actDate);
                pstmt.setString(i++,assCode);
                pstmt.setDate(i++,actDate);

                pstmt.setString(i++,strPort);
                pstmt.setDate(i++,actDate);
                pstmt.setString(i++,assCode);
                pstmt.setString(i++,strPort);
                pstmt.setString(i++,year);
                pstmt.setDate(i++,actDate);
                pstmt.setString(i++,assCode);
                pstmt.setDate(i++,actDate);
                pstmt.setString(i++,strPort);
                pstmt.setString(i++,strPort);
                pstmt.setString(i++,year);
                pstmt.setDate(i++,actDate);
                pstmt.setString(i++,strPort);
                pstmt.setString(i++,year);
                pstmt.setDate(i++,actDate);
                pstmt.setString(i++,year);
                pstmt.setString(i++,strPort);
            }else{
                String cdate = (String) paraMap.get("D_DATE");
                String year = cdate.split("-")[0];
                pstmt.setString(i++ ,strPort);
                pstmt.setDate(i++,actDate);
                // The port list is looked up under the resolved ass code, not the raw port code,
                // and OraDbTool wraps it as a java.sql.Array for a single bind. The mapped SQL
                // takes 11 parameters in all.
                pstmt.setArray(i++, OraDbTool.newInstance().sqlOverLongCondition(portMap.get(assCode),conn));

                pstmt.setString(i++,strPort);
                pstmt.setString(i++,year);
                pstmt.setDate(i++,actDate);
                pstmt.setString(i++,strPort);
                pstmt.setString(i++,year);
                pstmt.setDate(i++,actDate);
                pstmt.setString(i++,year);
                pstmt.setString(i++,strPort);
            }
            logger.debug(sql.toString());
            rs = pstmt.executeQuery();
            while(rs.next()){
                // ResultSetTools maps each row onto a new CwHd by reflection over the class. Rows
                // are kept in the order the query returns them.
                t = (CwHd)rsTools.ResultToBeanGeneric(rs, CwHd.class);
                dataList.add(t);
            }

        }
        catch(Exception ex){
            // Checked and runtime failures alike, including SQL, parse and cast errors, are
            // rethrown as DataAccessException with the cause kept.
            throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        } finally {
            closeResultSetFinal(rs);
            closeStatementFinal(pstmt);
        }
        return dataList;
    }

    /**
     * This follows the same flow as queryDetialData but uses the QDII detail SQL when portMap is
     * null. The mapped SQL and its binding are shared with the non-QDII path.
     */
    public List<BasePojo> queryQdiiDetialData(HashMap<String,Object> paraMap,Connection conn,HashMap<String,String> portMap) throws ServiceException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        String strPort = "";
        Date actDate = null;
        ResultSetTools rsTools = null;
        CwHd t = null;
        List<BasePojo> dataList = new ArrayList<BasePojo>();
        YEBSqlBuilder dsServiceBuilder = null;
        try{
            dsServiceBuilder = new YEBSqlBuilder();

            rsTools = new ResultSetTools(dbNameResolver, dsServiceBuilder);

            if (portMap == null) {
                sql = dsServiceBuilder.getQdiiDetailDataSql();
            } else{
                sql = dsServiceBuilder.getMapDataSql();
            }
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            actDate = new Date(df.parse(paraMap.get("D_DATE").toString()).getTime());
            strPort = paraMap.get("ARRAY_C_ASS_CODE").toString();

            String assCode = portToAss(strPort);


            pstmt = conn.prepareStatement(sql);
            int i = 1;
            if(portMap == null){
                String cdate = (String) paraMap.get("D_DATE");
                String year = cdate.split("-")[0];
                // The QDII unmapped SQL takes 18 parameters. Its order differs from the non-QDII
                // list after the twelfth value, so the two sequences cannot be shared.
                pstmt.setString(i++ ,strPort);
                pstmt.setString(i++,year);
                pstmt.setDate(i++,actDate);
                pstmt.setString(i++,assCode);
                pstmt.setDate(i++,actDate);

                pstmt.setString(i++,strPort);
                pstmt.setDate(i++,actDate);
                pstmt.setString(i++,assCode);
                pstmt.setString(i++,strPort);
                pstmt.setString(i++,year);
                pstmt.setDate(i++,actDate);
                pstmt.setString(i++,strPort);
                pstmt.setString(i++,strPort);
                pstmt.setString(i++,year);
                pstmt.setString(i++,year);
                pstmt.setDate(i++,actDate);
                pstmt.setString(i++,year);
                pstmt.setString(i++,strPort);
            }else{
                String cdate = (String) paraMap.get("D_DATE");
                String year = cdate.split("-")[0];
                // The mapped branch is identical to the one in queryDetialData, with 11 parameters
                // and the port list bound as an array third.
                pstmt.setString(i++ ,strPort);
                pstmt.setDate(i++,actDate);
                pstmt.setArray(i++, OraDbTool.newInstance().sqlOverLongCondition(portMap.get(assCode),conn));

                pstmt.setString(i++,strPort);
                pstmt.setString(i++,year);
                pstmt.setDate(i++,actDate);
                pstmt.setString(i++,strPort);
                pstmt.setString(i++,year);
                pstmt.setDate(i++,actDate);
                pstmt.setString(i++,year);
                pstmt.setString(i++,strPort);
            }
            logger.debug(sql.toString());
            rs = pstmt.executeQuery();
            while(rs.next()){
                t = (CwHd)rsTools.ResultToBeanGeneric(rs, CwHd.class);
                dataList.add(t);
            }

        }
        catch(Exception ex){
            throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        } finally {
            closeResultSetFinal(rs);
            closeStatementFinal(pstmt);
        }
        return dataList;
    }

    /**
     * 查询当前组合是否QDII
     */
    public boolean checkIsQDII(String portCode, String date){
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        String result = "";
        YEBSqlBuilder  dsServiceBuilder = null;
        try{
            dsServiceBuilder = new YEBSqlBuilder();
            // A connection is opened here and released in finally, independent of any connection a
            // caller holds.
            conn = loadNewConnection();
            sql = dsServiceBuilder.getPlanCode();
            String year = date.split("-")[0];
            logger.debug(sql.toString());
            pstmt = conn.prepareStatement(sql);
            int i = 1;
            pstmt.setString(i++, portCode);
            pstmt.setString(i++, year);
            rs = pstmt.executeQuery();
            // When several rows match, the plan code from the last row read is the one kept. With
            // no rows, result stays empty and the method returns false.
            while(rs.next()){
                result = rs.getString("C_PLAN_CODE");
            }
        }
        catch(Exception ex){
            throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        } finally {
            closeResultSetFinal(rs);
            closeStatementFinal(pstmt);
            releaseConnection(conn);
        }
        // A substring match is enough: any plan code containing QDII anywhere counts as QDII.
        if(result.contains("QDII")){
            return true;
        }
        return false;
    }

    /**
     * 获取所有AssCode
     */
    public List<BasePojo> getAssCode(){
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        List<BasePojo> dataList = new ArrayList<BasePojo>();
        YEBSqlBuilder dsServiceBuilder = null;
        PortMap t = null;
        try{
            dsServiceBuilder = new YEBSqlBuilder();
            // Each row gives a PortMap whose C_FSETID holds the ass code and whose name comes from
            // the fsetName column.
            conn = loadNewConnection();
            sql = dsServiceBuilder.getAssCode();
            logger.debug(sql.toString());
            pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            while(rs.next()){
                t = new PortMap();
                t.setC_FSETID(rs.getString("C_ASS_CODE"));
                t.setC_FSETNAME(rs.getString("fsetName"));
                // Every returned entry is marked with audit state 1.
                t.setAuditState(1);
                dataList.add(t);
            }
        }
        catch(Exception ex){

            throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        } finally {
            closeResultSetFinal(rs);
            closeStatementFinal(pstmt);
            releaseConnection(conn);
        }
        return dataList;
    }

    /**
     * 按科目代码查询首个组合的余额明细
     */
    public List<BasePojo> queryYeDetailKmData(HashMap<String,Object> paraMap, List<BasePojo> portList){
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        List<BasePojo> dataList = new ArrayList<BasePojo>();
        YEBSqlBuilder dsServiceBuilder = null;
        CwHd t = null;
        try{
            dsServiceBuilder = new YEBSqlBuilder();
            conn = loadNewConnection();
            // The builder receives C_DATE to produce the SQL text, so the date is part of the
            // statement text rather than a bound parameter.
            sql = dsServiceBuilder.queryYeDetailKmData((String)paraMap.get("C_DATE"));
            logger.debug(sql.toString());
            pstmt = conn.prepareStatement(sql);
            // Only the first element of portList is used, and its C_FSETID becomes the array
            // parameter. An empty list throws on get(0), which ends up as a DataAccessException.
            pstmt.setArray(1,OraDbTool.newInstance().sqlOverLongCondition(((PortMap) portList.get(0)).getC_FSETID(),conn));
            pstmt.setString(2,(String) paraMap.get("C_KM_CODE"));
            rs = pstmt.executeQuery();
            while(rs.next()){
                t = new CwHd();
                t.setC_PORT_CODE(rs.getString("c_Port_code"));
                t.setC_KM_CODE2(rs.getString("c_km_code2"));
                t.setN_PORT_MONEY2(rs.getBigDecimal("N_PORT_MONEY2"));
                dataList.add(t);
            }
            // The commit and the restoring of auto-commit happen only after all rows are read.
            // Auto-commit is back on before the finally block releases the connection.
            conn.commit();
            conn.setAutoCommit(true);
        }
        catch(Exception ex){

            throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        } finally {
            closeResultSetFinal(rs);
            closeStatementFinal(pstmt);
            releaseConnection(conn);
        }
        return dataList;
    }

    /**
     * The method falls back to its input: the given port code is returned unchanged unless a
     * non-null C_ASS_CODE is found.
     */
    public String portToAss(String portCode){
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        try{
            conn = loadNewConnection();
            sql = "SELECT C_ASS_CODE FROM T_P_AB_PORT WHERE C_PORT_CODE = ?";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1,portCode);
            rs = pstmt.executeQuery();
            // Only the first matching row is consulted; any further rows are ignored.
            if(rs.next()){
                String assCode = rs.getString(1);
                if(assCode != null){
                    portCode = assCode;
                }
            }
        }
        catch(Exception ex){

            throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        } finally {
            closeResultSetFinal(rs);
            closeStatementFinal(pstmt);
            releaseConnection(conn);
        }
        return portCode;
    }

    /**
     * The 4.5 variant binds date, port, date, port in both branches; the unmapped SQL (a union of
     * a left and a right join) takes them twice. portMap only picks the SQL.
     */
    public List<BasePojo> queryDetialDataV45(HashMap<String,Object> paraMap, Connection conn, HashMap<String,String> portMap){
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        String strPort = "";
        Date actDate = null;
        ResultSetTools rsTools = null;
        CwHd t = null;
        List<BasePojo> dataList = new ArrayList<BasePojo>();
        YEBSqlBuilder dsServiceBuilder = null;
        try{
            dsServiceBuilder = new YEBSqlBuilder();

            rsTools = new ResultSetTools(dbNameResolver, dsServiceBuilder);
            if (portMap == null) {
                sql = dsServiceBuilder.getDetailDataSqlV45();
            } else{
                sql = dsServiceBuilder.getMapDataSqlV45();
            }
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            actDate = new Date(df.parse(paraMap.get("D_DATE").toString()).getTime());
            // Unlike the other detail queries, the V4.5 path binds the raw ARRAY_C_ASS_CODE value
            // and never calls portToAss.
            strPort = paraMap.get("ARRAY_C_ASS_CODE").toString();


            pstmt = conn.prepareStatement(sql);
            int i = 1;

            pstmt.setDate(i++,actDate);
            pstmt.setString(i++,strPort);
            pstmt.setDate(i++,actDate);
            pstmt.setString(i++,strPort);
            // Here the unmapped SQL gets four more values after the common four, eight in total,
            // while the mapped SQL takes only the common four.
            if (portMap == null) {
                pstmt.setDate(i++,actDate);
                pstmt.setString(i++,strPort);
                pstmt.setDate(i++,actDate);
                pstmt.setString(i++,strPort);
            }
            logger.debug(sql.toString());
            rs = pstmt.executeQuery();
            while(rs.next()){
                t = (CwHd)rsTools.ResultToBeanGeneric(rs, CwHd.class);
                // Every row is tagged with V4.5 as its source.
                t.setC_SRC("V4.5");
                dataList.add(t);
            }

        }
        catch(Exception ex){
            throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        } finally {
            closeResultSetFinal(rs);
            closeStatementFinal(pstmt);
        }
        return dataList;
    }

    /**
     * Failures here propagate as thrown, not wrapped in DataAccessException, so callers must
     * handle Exception themselves.
     */
    public HashMap<String,List<String>> queryMap(String sdate, String port) throws Exception {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String sql = "";
        StringBuffer sb = null;
        HashMap<String, List<String>> v45KmList = new HashMap<>();
        try {
            conn = loadNewConnection();
            // Inside C_KM_CODE, the placeholders <SEC> and <CA> are replaced by that row's
            // security code and ca code, so one template row yields a concrete KM code.
            sql = "SELECT replace(replace(C_KM_CODE,'<SEC>',C_SEC_CODE),'<CA>',c_ca_code) as C_KM_CODE,FACCTCODE FROM MD_KM_MAP WHERE FYEAR = ? AND FJJDM = ? order by FACCTCODE desc";
            pstmt = conn.prepareStatement(sql);
            // sdate must have at least four characters, and its first four are used as the year. A
            // shorter value throws StringIndexOutOfBoundsException.
            pstmt.setString(1, sdate.substring(0,4));
            pstmt.setString(2,port);
            rs = pstmt.executeQuery();
            while(rs.next()){

                String facctCodeStr = rs.getString("FACCTCODE");
                String kmCodeStr = rs.getString("C_KM_CODE");
                // Rows whose KM codes resolve to the same string are grouped under one key.
                // FACCTCODE values are appended in the descending order the query returns them.
                if(v45KmList.containsKey(kmCodeStr)){
                    v45KmList.get(kmCodeStr).add(facctCodeStr);
                }else{
                    // A new list always starts with this row's FACCTCODE, so every key maps to at
                    // least one value.
                    List<String> portList = new ArrayList<>();
                    if(!portList.contains(facctCodeStr)){
                        portList.add(facctCodeStr);
                    }
                    v45KmList.put(kmCodeStr,portList);
                }
            }
        }catch (Exception ex) {
            throw ex;
        }finally {
            closeResultSetFinal(rs);
            closeStatementFinal(pstmt);
            releaseConnection(conn);
        }
        return v45KmList;
    }

}
