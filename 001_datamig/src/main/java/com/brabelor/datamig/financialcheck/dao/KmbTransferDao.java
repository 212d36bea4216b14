/*
 * Reads subject (account) rows from a linked database described by a DbLink and writes them, plus
 * mappings and ignore pairs, through the DAO's own connection. Lookups against lsetlist find the
 * set code for a port and year. getDataFromOtherDB then reads each set's yearly account table into
 * OldKmb rows, and saveKMData replaces the stored rows for that year and port with them. The
 * mapping methods pair old account codes with new subject rows, which are found by plan code. The
 * ignore-relation methods add, list and remove code pairs per port and year. Each method takes and
 * releases its own connection; writers run their steps with auto-commit off, call
 * endTransFinal(conn, true) on failure, and rethrow as DataAccessException.
 */
package com.brabelor.datamig.financialcheck.dao;

import com.brabelor.datamig.financialcheck.pojo.CwHd;
import com.brabelor.datamig.financialcheck.pojo.FSetInfo;
import com.brabelor.datamig.financialcheck.pojo.LsyebHd;
import com.brabelor.datamig.financialcheck.pojo.NewFullKmb;
import com.brabelor.datamig.financialcheck.pojo.NewKmb;
import com.brabelor.datamig.financialcheck.pojo.OldKmb;
import com.brabelor.framework.api.common.co.DbLink;
import com.brabelor.framework.api.common.co.Port;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.database.ResultSetTools;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.db.OraDbTool;
import com.brabelor.framework.util.DateUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tools.db.DBConnection;

public class KmbTransferDao extends GeneralDao {
	/**
	 * The same object as the builder handed to the superclass, cast once so its SQL getters can be
	 * called; it is set in the constructor, and every method below that builds SQL through it
	 * assumes it is non-null.
	 */
	private KmbTransferSqlBuilder kmbSqlBuilder = null;
	private DBConnection dbConnection = DBConnection.getInstance();

	public KmbTransferDao(DbPool _dbPool, SQLBuilder _sqlBuilder) {
		super(_dbPool, _sqlBuilder);
		// The cast throws ClassCastException at construction if any other SQLBuilder is supplied,
		// so a wrong builder fails here rather than at the first query.
		this.kmbSqlBuilder = ((KmbTransferSqlBuilder) _sqlBuilder);
	}

	/**
	 * Returns the lsetlist rows whose year equals settingYear and whose fsetid equals the port
	 * code, so the port code serves as the set id here; an empty list means no set exists for that
	 * port in that year.
	 */
	public List<FSetInfo> checkKMBByPortCode(DbLink dl, String portCode, int settingYear)
    {
      List list = new ArrayList();
      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      try {
        String sql = "select fyear,fsetid,fsetcode from lsetlist where fyear = ? and fsetid = ?";

        // The pool is looked up on every call from the factory for this DbLink by its connection
        // code, not taken from the DAO, and the connection is closed through DBConnection in the
        // finally block.
        DbPool tempPool = DbPoolFactory.getInstance(dl).getPool(dl.getC_CONN_CODE());
        conn = tempPool.getConnection();
        pstmt = conn.prepareStatement(sql);
        pstmt.setInt(1, settingYear);
        pstmt.setString(2, portCode);
        rs = pstmt.executeQuery();
        while (rs.next()) {
          FSetInfo fSetInfo = new FSetInfo();
          fSetInfo.setfYear(rs.getInt("fyear"));
          fSetInfo.setfSetId(rs.getString("fsetid"));
          fSetInfo.setfSetCode(rs.getInt("fsetcode"));
          list.add(fSetInfo);
        }
      } catch (Exception ex) {
        // Any failure, including a missing column or a bad link, is rethrown unchecked with the
        // 'query failed' prefix and the original exception as cause.
        throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
      }
      finally
      {
        DBConnection.closeResultSet(rs);
        DBConnection.closeStatement(pstmt);
        DBConnection.closeConn(conn);
      }

      return list;
    }
	/**
	 * Searches each asset group's portfolio table for the port and returns at most one FSetInfo,
	 * for the first group whose table links the port to a set in lsetlist for the year. The result
	 * carries the port code as set id and the year passed in, not values from the row. The list is
	 * empty if no group matches.
	 */
	public List<FSetInfo> checkQDIIKMBByPortCode(DbLink dl, String portCode, int settingYear)
    {
      List list = new ArrayList();
      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      PreparedStatement pstmt1 = null;
      ResultSet rs1 = null;
      try {
        String sql = "select distinct fassetgroupcode from tb_sys_assetgroup";

        DbPool tempPool = DbPoolFactory.getInstance(dl).getPool(dl.getC_CONN_CODE());
        conn = tempPool.getConnection();
        pstmt = conn.prepareStatement(sql);
        rs = pstmt.executeQuery();

        while (rs.next()) {
          // The table name is built from each fassetgroupcode, so group G1 gives
          // tb_G1_para_portfolio; the year is concatenated as an int and only the port code is
          // bound. If several distinct fsetcode values come back, only the first one read is used.
          sql = "select distinct b.fsetcode from tb_" + rs.getString("fassetgroupcode") + "_para_portfolio a, lsetlist b" + " where a.fassetcode = b.fsetid " + " and a.fportcode = ?" + " and b.fyear = " + settingYear;

          // pstmt1 and rs1 are reused for every group and closed at the end of each pass that
          // finds no match, so at most one inner pair is open at a time.
          pstmt1 = conn.prepareStatement(sql);
          pstmt1.setString(1, portCode);
          rs1 = pstmt1.executeQuery();
          if (rs1.next()) {
            FSetInfo fSetInfo = new FSetInfo();
            fSetInfo.setfYear(settingYear);
            fSetInfo.setfSetId(portCode);
            fSetInfo.setfSetCode(rs1.getInt("FSETCODE"));
            list.add(fSetInfo);
            // Returning here still runs the finally block, which closes the matched inner pair
            // together with the outer statement and the connection.
            return list;
          }
          DBConnection.closeResultSet(rs1);
          DBConnection.closeStatement(pstmt1);
        }
      } catch (Exception ex) {
        throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
      }
      finally {
        // closeResultSetFinal and closeStatementFinal are inherited from GeneralDao and take
        // several handles in one call.
        closeResultSetFinal(rs, rs1);
        closeStatementFinal(new PreparedStatement[] { pstmt, pstmt1 });
        DBConnection.closeConn(conn);
      }
      return list;
    }

    /**
     * For each FSetInfo, reads every row of that set's yearly account table from the linked
     * database and copies it into an OldKmb. The year and set id on each result come from the
     * arguments, while the set code comes from fSetInfo. A fresh pooled connection is taken and
     * closed per set, and the first failure aborts the whole call with no partial list returned.
     */
    public List<OldKmb> getDataFromOtherDB(int settingYear, String portCode, DbLink dl, List<FSetInfo> fSetInfoList)
    {
      List oldKmbList = new ArrayList();
      for (FSetInfo fSetInfo : fSetInfoList) {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
          StringBuffer strBuff = new StringBuffer();
          // The table name is 'a' + the set's year + the set code padded to three digits +
          // 'laccount'; for year 2023 and set code 7 it is a2023007laccount.
          strBuff.append("a").append(fSetInfo.getfYear());
          strBuff.append(rebuildSetCode(String.valueOf(fSetInfo.getfSetCode())));
          strBuff.append("laccount");
          String name = strBuff.toString();
          String sql = "select * from " + name;
          DbPool tempPool = DbPoolFactory.getInstance(dl).getPool(dl.getC_CONN_CODE());
          conn = tempPool.getConnection();
          pstmt = conn.prepareStatement(sql);

          rs = pstmt.executeQuery();
          while (rs.next()) {
            OldKmb oldKmb = new OldKmb();
            oldKmb.setfYear(settingYear);
            oldKmb.setfSetCode(fSetInfo.getfSetCode());
            oldKmb.setfSetId(portCode);
            oldKmb.setfAcctCode(rs.getString("FACCTCODE"));
            oldKmb.setfAcctName(rs.getString("FACCTNAME"));
            oldKmb.setfAcctLevel(rs.getInt("FACCTLEVEL"));
            oldKmb.setfAcctParent(rs.getString("FACCTPARENT"));
            oldKmb.setfAcctDetail(rs.getInt("FACCTDETAIL"));
            oldKmb.setfAcctClass(rs.getString("FACCTCLASS"));
            oldKmb.setfAcctAttr(rs.getString("FACCTATTR"));
            oldKmb.setfAcctAttrId(rs.getString("FACCTATTRID"));
            oldKmb.setfCurCode(rs.getString("FCURCODE"));
            oldKmb.setfBaldc(rs.getInt("FBALDC"));
            oldKmb.setfAmount(rs.getInt("FAMOUNT"));
            oldKmb.setfCarryAcc(rs.getInt("FCARRYACC"));
            oldKmb.setfEname(rs.getString("FENAME"));

            oldKmb.setfBy(rs.getString("FENAME"));

            oldKmbList.add(oldKmb);
          }
        } catch (Exception ex) {
          throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        }
        finally {
          DBConnection.closeResultSet(rs);
          DBConnection.closeStatement(pstmt);
          DBConnection.closeConn(conn);
        }
      }
      return oldKmbList;
    }

    /**
     * Replaces the stored account rows for one year and port with oldKMList: the delete and the
     * insert run on one connection with auto-commit off and are committed together. On any
     * exception, endTransFinal is called before the error is rethrown. An empty list leaves that
     * year and port with no rows once committed.
     */
    public void saveKMData(int year, String portCode, List<OldKmb> oldKMList)
    {
      Connection conn = null;
      PreparedStatement pstmt = null;
      try
      {
        conn = loadNewConnection();

        // Auto-commit must be off before the delete, so that a failed insert does not leave the
        // old rows committed as removed.
        conn.setAutoCommit(false);
        deleteOldKMDataByYear(year, portCode, conn);
        // insert is inherited from GeneralDao and gets this same connection, so its writes belong
        // to the same commit as the delete.
        insert(oldKMList, conn);

        conn.commit();
        // Auto-commit is turned back on before the connection is handed back through
        // releaseConnection in the finally block.
        conn.setAutoCommit(true);
      } catch (Exception ex) {
        endTransFinal(conn, true);

        throw new DataAccessException("导数V2.5科目表失败：" + ex.getMessage(), ex);
      }
      finally {
        closeStatementFinal(new PreparedStatement[] { pstmt });
        releaseConnection(conn);
      }
    }

    /**
     * Deletes the map rows for the year and set id, then inserts the QDII mapping, all in one
     * commit. Like the other writers, the catch block here calls endTransFinal.
     */
    public void saveQDIIDataIntoMap(FSetInfo fSetInfoList, int settingYear, String date)
    {
      Connection conn = null;
      PreparedStatement pstmt = null;
      PreparedStatement pstmt1 = null;
      String sql = "";
      try {
        conn = loadNewConnection();

        // The delete and the insert share one commit, so the map is never committed with the old
        // rows gone but the new ones missing.
        conn.setAutoCommit(false);

        sql = kmbSqlBuilder.getDeleteKmMapDataSQL();
        pstmt = conn.prepareStatement(sql);
        // The delete binds the year as an int and the set id, while the insert below binds the
        // year and set code as strings. The set code is bound at positions 2 and 4 and the set id
        // at 3 and 5, with date last at 6.
        pstmt.setInt(1, settingYear);
        pstmt.setString(2, fSetInfoList.getfSetId());
        pstmt.executeUpdate();

        sql = kmbSqlBuilder.getInsertKmMapbSQLForQdii();
        pstmt1 = conn.prepareStatement(sql);
        pstmt1.setString(1, String.valueOf(settingYear));
        pstmt1.setString(2, String.valueOf(fSetInfoList.getfSetCode()));
        pstmt1.setString(3, fSetInfoList.getfSetId());
        pstmt1.setString(4, String.valueOf(fSetInfoList.getfSetCode()));
        pstmt1.setString(5, fSetInfoList.getfSetId());
        pstmt1.setString(6, date);
        pstmt1.executeUpdate();

        conn.commit();
        conn.setAutoCommit(true);
      } catch (Exception ex) {
        endTransFinal(conn, true);

        throw new DataAccessException("导数V4.0科目表失败：" + ex.getMessage(), ex);
      } finally {
        closeStatementFinal(new PreparedStatement[] { pstmt, pstmt1 });
        releaseConnection(conn);
      }
    }

    /**
     * Runs on the caller's connection and neither commits nor releases it, leaving that to the
     * caller's transaction. A SQLException becomes a DataAccessException, which the caller's catch
     * block wraps a second time.
     */
    private void deleteOldKMDataByYear(int year, String portCode, Connection conn)
    {
      PreparedStatement pstmt = null;
      String sql = this.kmbSqlBuilder.getDeleteOldKMDataSQLByYear();
      this.logger.debug(sql.toString());

      try
      {
        pstmt = conn.prepareStatement(sql);
        pstmt.setInt(1, year);
        pstmt.setString(2, portCode);
        pstmt.executeUpdate();
      } catch (SQLException ex) {
        throw new DataAccessException("V2.5科目表数据删除失败：" + ex.getMessage(), ex);
      }
      finally {
        closeStatementFinal(new PreparedStatement[] { pstmt });
      }
    }

    /**
     * Joins every c_plan_code the builder's query returns for the port into one comma-separated
     * string, so rows P1 and P2 give "P1,P2". It returns an empty string when no rows match.
     */
    public String getPlanCodes(String portCode)
    {
      StringBuffer strBuff = new StringBuffer();
      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      try
      {
        String sql = this.kmbSqlBuilder.getPlanCodesSQL();
        conn = loadNewConnection();
        pstmt = conn.prepareStatement(sql);
        pstmt.setString(1, portCode);
        rs = pstmt.executeQuery();
        while (rs.next()) {
          strBuff.append(rs.getString("c_plan_code")).append(",");
        }
      }
      catch (Exception ex)
      {
        throw new DataAccessException("查询执行计划代码失败：" + ex.getMessage(), ex);
      }
      finally {
        closeResultSetFinal(new ResultSet[] { rs });
        closeStatementFinal(new PreparedStatement[] { pstmt });
        releaseConnection(conn);
      }

      String planCodes = strBuff.toString();
      int length = planCodes.length();
      // This check keeps substring from being called with an end index of -1 when no plan codes
      // were found.
      if (length == 0) {
        return planCodes;
      }
      // drop the trailing comma
      return planCodes.substring(0, length - 1);
    }

    /**
     * Returns old accounts for the year and port together with the mapped code read from column
     * mfacctcode. The year and port are each bound twice, at positions 1 and 2 and again at 3 and
     * 4, so the builder's SQL must use them in that order.
     */
    public List<OldKmb> getUnMappedOldKmb(int year, String portCode)
    {
      List list = new ArrayList();
      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      try
      {
        String sql = this.kmbSqlBuilder.getUnMappedKmbSQL();
        conn = loadNewConnection();

        pstmt = conn.prepareStatement(sql);
        pstmt.setInt(1, year);
        pstmt.setString(2, portCode);
        pstmt.setInt(3, year);
        pstmt.setString(4, portCode);
        rs = pstmt.executeQuery();

        // One ResultSetTools is built before the loop and reused to turn every row into an OldKmb.
        ResultSetTools toBeanTools = new ResultSetTools(this.dbNameResolver, this.kmbSqlBuilder);
        while (rs.next()) {
          OldKmb oldKmb = (OldKmb)toBeanTools.ResultToBeanGeneric(rs, OldKmb.class);
          oldKmb.setMappedfAcctCode(rs.getString("mfacctcode"));
          list.add(oldKmb);
        }
      } catch (Exception ex) {
        throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
      }
      finally {
        closeResultSetFinal(new ResultSet[] { rs });
        closeStatementFinal(new PreparedStatement[] { pstmt });
        releaseConnection(conn);
      }
      return list;
    }

    /**
     * Maps each old account to one new subject in two batches on one commit. The first batch
     * deletes any existing mapping for the same account code, subject code, year and set id. The
     * second inserts a row joining the old account's fields with every column of the new subject,
     * looked up by id, so saving the same pair again replaces the row instead of adding one.
     */
    public void saveMappingKmb(List<OldKmb> oldKmbList, NewKmb newKmb)
    {
      Connection conn = null;
      PreparedStatement pstmt = null;
      PreparedStatement delPstmt = null;

      try
      {
        // The full subject row is read on its own connection before this transaction starts. If
        // the id matches nothing, the insert uses the fields of a NewFullKmb on which no setter
        // ran.
        NewFullKmb fullKmb = getNewFullKmbById(newKmb.getId());
        // Passing false for both flags selects the form that filters on year and set id, which
        // matches the four parameters bound in the loop below.
        String delSql = this.kmbSqlBuilder.getDelMappedKmbSQL(false, false);
        String insSql = this.kmbSqlBuilder.getInsertKmMapbSQL();

        conn = loadNewConnection();
        conn.setAutoCommit(false);

        delPstmt = conn.prepareStatement(delSql);
        for (OldKmb oldKmb : oldKmbList) {
          delPstmt.setString(1, oldKmb.getfAcctCode());
          delPstmt.setString(2, newKmb.getC_KM_CODE());
          delPstmt.setInt(3, oldKmb.getfYear());
          delPstmt.setString(4, oldKmb.getfSetId());
          delPstmt.addBatch();
        }
        delPstmt.executeBatch();
        delPstmt.clearBatch();

        // Parameters 1 to 17 come from the old account and 18 to 55 from the new subject, in the
        // column order of the builder's insert SQL; one missing or extra value shifts every later
        // column.
        pstmt = conn.prepareStatement(insSql);
        for (OldKmb oldKmb : oldKmbList) {
          pstmt.setString(1, oldKmb.getfAcctCode());
          pstmt.setString(2, oldKmb.getfAcctName());
          pstmt.setInt(3, oldKmb.getfAcctLevel());
          pstmt.setString(4, oldKmb.getfAcctParent());
          pstmt.setInt(5, oldKmb.getfAcctDetail());
          pstmt.setString(6, oldKmb.getfAcctClass());
          pstmt.setString(7, oldKmb.getfAcctAttr());
          pstmt.setString(8, oldKmb.getfAcctAttrId());
          pstmt.setString(9, oldKmb.getfCurCode());
          pstmt.setInt(10, oldKmb.getfBaldc());
          pstmt.setInt(11, oldKmb.getfAmount());
          pstmt.setInt(12, oldKmb.getfCarryAcc());
          pstmt.setString(13, oldKmb.getfEname());
          pstmt.setString(14, oldKmb.getfBy());
          pstmt.setString(15, String.valueOf(oldKmb.getfYear()));
          pstmt.setString(16, String.valueOf(oldKmb.getfSetCode()));
          pstmt.setString(17, oldKmb.getfSetId());
          pstmt.setString(18, fullKmb.getC_PLAN_CODE());
          pstmt.setString(19, fullKmb.getC_KM_CODE());
          pstmt.setString(20, fullKmb.getC_KM_NAME());
          pstmt.setString(21, fullKmb.getC_KM_CODE_P());
          pstmt.setString(22, fullKmb.getC_DV_KM_CLS());
          pstmt.setString(23, fullKmb.getC_DTA_CODE());
          pstmt.setString(24, fullKmb.getC_DV_ISSUE_MODE());
          pstmt.setString(25, fullKmb.getC_DV_VAR_DUR());
          pstmt.setString(26, fullKmb.getC_DV_INVEST_CLS());
          pstmt.setString(27, fullKmb.getC_PORT_CLS_CODE());
          pstmt.setString(28, fullKmb.getC_DAI_CODE());
          pstmt.setString(29, fullKmb.getC_CA_CODE());
          pstmt.setString(30, fullKmb.getC_SEC_CODE());
          pstmt.setString(31, fullKmb.getC_FEE_CODE());
          pstmt.setString(32, fullKmb.getC_NET_CODE());
          pstmt.setString(33, fullKmb.getC_DT_CODE());
          pstmt.setString(34, fullKmb.getC_MKT_CODE());
          pstmt.setString(35, fullKmb.getC_SEC_VAR_CODE());
          pstmt.setString(36, fullKmb.getC_DV_ACC_TYPE());
          pstmt.setString(37, fullKmb.getC_DC_CODE());
          pstmt.setString(38, fullKmb.getC_DV_FEE_TYPE());
          pstmt.setString(39, fullKmb.getC_DS_CODE());
          pstmt.setString(40, fullKmb.getC_TD_CHAN_CODE());
          pstmt.setString(41, fullKmb.getC_CAI_CURR());
          pstmt.setInt(42, fullKmb.getN_DETAIL());
          pstmt.setString(43, fullKmb.getC_DAI_DETAI());
          pstmt.setString(44, fullKmb.getC_DV_BOOL_TYPE_AM());
          pstmt.setString(45, fullKmb.getC_DV_JD_WAY());
          pstmt.setString(46, fullKmb.getC_DV_BOOL_TYPE_AUX());
          pstmt.setString(47, fullKmb.getC_DESC());
          pstmt.setString(48, fullKmb.getC_UPDATE_BY());
          pstmt.setString(49, fullKmb.getC_UPDATE_TIME());
          pstmt.setString(50, fullKmb.getC_CHECK_BY());
          pstmt.setString(51, fullKmb.getC_CHECK_TIME());
          pstmt.setString(52, fullKmb.getC_DVA_ITEM_CODE());
          pstmt.setInt(53, fullKmb.getN_CHECK_STATE());
          pstmt.setInt(54, fullKmb.getN_STATE());
          pstmt.setString(55, fullKmb.getC_ATTR_CODE());

          pstmt.addBatch();
        }
        pstmt.executeBatch();
        pstmt.clearBatch();

        conn.commit();
        conn.setAutoCommit(true);
      } catch (Exception ex) {
        endTransFinal(conn, true);

        throw new DataAccessException("插入失败：" + ex.getMessage(), ex);
      } finally {
        closeStatementFinal(new PreparedStatement[] { delPstmt });
        closeStatementFinal(new PreparedStatement[] { pstmt });
        releaseConnection(conn);
      }
    }

    /**
     * Finds old accounts by account code, narrowed by year unless isAllYear is set and by set id
     * unless isAllPort is set. The index i advances only for filters that are bound, so with both
     * flags true only the account code at position 1 is bound.
     */
    public List<OldKmb> getOldKmbByAcctCode(OldKmb kmb, boolean isAllPort, boolean isAllYear)
    {
      List list = new ArrayList();
      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      try
      {
        String sql = this.kmbSqlBuilder.getOldKmbByAcctCodeSQL(isAllPort, isAllYear);
        conn = loadNewConnection();
        pstmt = conn.prepareStatement(sql);
        int i = 1;

        pstmt.setString(i++, kmb.getfAcctCode());
        if (!(isAllYear)) {
          pstmt.setInt(i++, kmb.getfYear());
        }
        if (!(isAllPort)) {
          pstmt.setString(i++, kmb.getfSetId());
        }
        rs = pstmt.executeQuery();
        ResultSetTools toBeanTools = new ResultSetTools(this.dbNameResolver, this.kmbSqlBuilder);
        while (rs.next()) {
          OldKmb oldKmb = (OldKmb)toBeanTools.ResultToBeanGeneric(rs, OldKmb.class);
          list.add(oldKmb);
        }
      } catch (Exception ex) {
        throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
      }
      finally {
        closeResultSetFinal(new ResultSet[] { rs });
        closeStatementFinal(new PreparedStatement[] { pstmt });
        releaseConnection(conn);
      }
      return list;
    }

    /**
     * Returns the new subjects whose plan code is in planCodes. OraDbTool converts the string on
     * this connection, and the result is bound as a single array parameter.
     */
    public List<NewKmb> getNewKmbByPlanCode(String planCodes)
    {
      List list = new ArrayList();
      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      try
      {
        String sql = this.kmbSqlBuilder.getKmbByPlanCodeSQL();
        conn = loadNewConnection();
        pstmt = conn.prepareStatement(sql);
        pstmt.setArray(1, OraDbTool.newInstance().sqlOverLongCondition(planCodes, conn));
        rs = pstmt.executeQuery();
        while (rs.next()) {
          NewKmb newKmb = new NewKmb();
          newKmb.setId(rs.getString("c_iden"));
          newKmb.setC_PLAN_CODE(rs.getString("c_plan_code"));
          newKmb.setC_KM_CODE(rs.getString("c_km_code"));
          newKmb.setC_KM_NAME(rs.getString("c_km_name"));
          newKmb.setC_KM_CODE_P(rs.getString("c_km_code_p"));
          list.add(newKmb);
        }
      } catch (Exception ex) {
        throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
      }
      finally {
        closeResultSetFinal(new ResultSet[] { rs });
        closeStatementFinal(new PreparedStatement[] { pstmt });
        releaseConnection(conn);
      }
      return list;
    }

    /**
     * Reads one subject row by c_iden. When no row matches, the returned object is the new one
     * with no fields set, and if more than one row matches, only the first is used.
     */
    private NewFullKmb getNewFullKmbById(String id)
    {
      NewFullKmb kmb = new NewFullKmb();
      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      try {
        String sql = "select * from t_f_sc_km where c_iden = ?";
        conn = loadNewConnection();
        pstmt = conn.prepareStatement(sql);
        pstmt.setString(1, id);
        rs = pstmt.executeQuery();
        if (rs.next()) {
          kmb.setC_PLAN_CODE(rs.getString("C_PLAN_CODE"));
          kmb.setC_KM_CODE(rs.getString("C_KM_CODE"));
          kmb.setC_KM_NAME(rs.getString("C_KM_NAME"));
          kmb.setC_KM_CODE_P(rs.getString("C_KM_CODE_P"));
          kmb.setC_DV_KM_CLS(rs.getString("C_DV_KM_CLS"));
          kmb.setC_DTA_CODE(rs.getString("C_DTA_CODE"));
          kmb.setC_DV_ISSUE_MODE(rs.getString("C_DV_ISSUE_MODE"));
          kmb.setC_DV_VAR_DUR(rs.getString("C_DV_VAR_DUR"));
          kmb.setC_DV_INVEST_CLS(rs.getString("C_DV_INVEST_CLS"));
          kmb.setC_PORT_CLS_CODE(rs.getString("C_PORT_CLS_CODE"));
          kmb.setC_DAI_CODE(rs.getString("C_DAI_CODE"));
          kmb.setC_CA_CODE(rs.getString("C_CA_CODE"));
          kmb.setC_SEC_CODE(rs.getString("C_SEC_CODE"));
          kmb.setC_FEE_CODE(rs.getString("C_FEE_CODE"));
          kmb.setC_NET_CODE(rs.getString("C_NET_CODE"));
          kmb.setC_DT_CODE(rs.getString("C_DT_CODE"));
          kmb.setC_MKT_CODE(rs.getString("C_MKT_CODE"));
          kmb.setC_SEC_VAR_CODE(rs.getString("C_SEC_VAR_CODE"));
          kmb.setC_DV_ACC_TYPE(rs.getString("C_DV_ACC_TYPE"));
          kmb.setC_DC_CODE(rs.getString("C_DC_CODE"));
          kmb.setC_DV_FEE_TYPE(rs.getString("C_DV_FEE_TYPE"));
          kmb.setC_DS_CODE(rs.getString("C_DS_CODE"));
          kmb.setC_TD_CHAN_CODE(rs.getString("C_TD_CHAN_CODE"));
          kmb.setC_CAI_CURR(rs.getString("C_CAI_CURR"));
          kmb.setN_DETAIL(rs.getInt("N_DETAIL"));
          kmb.setC_DAI_DETAI(rs.getString("C_DAI_DETAI"));
          kmb.setC_DV_BOOL_TYPE_AM(rs.getString("C_DV_BOOL_TYPE_AM"));
          kmb.setC_DV_JD_WAY(rs.getString("C_DV_JD_WAY"));
          kmb.setC_DV_BOOL_TYPE_AUX(rs.getString("C_DV_BOOL_TYPE_AUX"));
          kmb.setC_DESC(rs.getString("C_DESC"));
          kmb.setC_UPDATE_BY(rs.getString("C_UPDATE_BY"));
          kmb.setC_UPDATE_TIME(rs.getString("C_UPDATE_TIME"));
          kmb.setC_CHECK_BY(rs.getString("C_CHECK_BY"));
          kmb.setC_CHECK_TIME(rs.getString("C_CHECK_TIME"));
          kmb.setC_DVA_ITEM_CODE(rs.getString("C_DVA_ITEM_CODE"));
          kmb.setN_CHECK_STATE(rs.getInt("N_CHECK_STATE"));
          kmb.setN_STATE(rs.getInt("N_STATE"));
          kmb.setC_IDEN(rs.getString("C_IDEN"));
          kmb.setC_ATTR_CODE(rs.getString("C_ATTR_CODE"));
        }
      } catch (Exception ex) {
        throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
      }
      finally {
        closeResultSetFinal(new ResultSet[] { rs });
        closeStatementFinal(new PreparedStatement[] { pstmt });
        releaseConnection(conn);
      }
      return kmb;
    }

    /**
     * Deletes the mappings between each old account and one new subject in one batch and commit,
     * and returns the per-statement counts from executeBatch. The flags widen the delete across
     * all years or all ports and decide which parameters are bound.
     */
    public int[] delMappedKmb(List<OldKmb> list, NewKmb newKmb, boolean isAllPort, boolean isAllYear)
    {
      int[] result = null;
      Connection conn = null;
      PreparedStatement pstmt = null;
      try {
        String sql = this.kmbSqlBuilder.getDelMappedKmbSQL(isAllPort, isAllYear);
        conn = loadNewConnection();

        conn.setAutoCommit(false);

        pstmt = conn.prepareStatement(sql);
        for (OldKmb oldKmb : list) {
          // i restarts at 1 for each row, so the optional year and set id fall at positions 3 and
          // 4, or 3 alone, to match the SQL chosen for the flags.
          int i = 1;
          pstmt.setString(i++, oldKmb.getfAcctCode());
          pstmt.setString(i++, newKmb.getC_KM_CODE());
          if (!(isAllYear)) {
            pstmt.setInt(i++, oldKmb.getfYear());
          }
          if (!(isAllPort)) {
            pstmt.setString(i++, oldKmb.getfSetId());
          }
          pstmt.addBatch();
        }
        result = pstmt.executeBatch();
        pstmt.clearBatch();

        conn.commit();
        conn.setAutoCommit(true);
      } catch (Exception ex) {
        endTransFinal(conn, true);

        throw new DataAccessException("删除失败：" + ex.getMessage(), ex);
      } finally {
        closeStatementFinal(new PreparedStatement[] { pstmt });
        releaseConnection(conn);
      }
      return result;
    }

    /**
     * Adds ignore pairs (C_KM_CODE, C_KM_CODE2) for every port that getPortInfo returns. Each pair
     * is added for the given year, or, when isAllYear is set, for each year from the port's build
     * year through the current one. All rows go into one batch on one commit, and the batch counts
     * are returned.
     */
    public int[] addKmIgnoreRelation(String year, String portCode, List<CwHd> list, boolean isAllPort, boolean isAllYear)
    {
      int[] result = null;
      Connection conn = null;
      PreparedStatement pstmt = null;
      try {
        String sql = this.kmbSqlBuilder.getAddKmIgnoreRelationSQL();
        conn = loadNewConnection();

        conn.setAutoCommit(false);

        pstmt = conn.prepareStatement(sql);
        // Port info is read on a separate connection, outside this transaction; with isAllPort
        // set, portCode plays no part in that lookup.
        List<Port> portList = getPortInfo(portCode, isAllPort);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        for (CwHd cwHd : list)
          for (Port port : portList) {
            if (!(isAllYear)) {
              pstmt.setString(1, port.getC_PORT_CODE());
              pstmt.setString(2, year);
              pstmt.setString(3, cwHd.getC_KM_CODE());
              pstmt.setString(4, cwHd.getC_KM_CODE2());

              pstmt.addBatch();
            } else {
              // one row for every year from the port's build year up to now
              int num = DateUtil.yearDiff(port.getD_BUILD(), df.format(new Date()));
              // buildyear starts one below the build year because the loop adds one before
              // binding. If getYear gives 2019 and num is 3, rows are written for 2019, 2020, 2021
              // and 2022, which is num + 1 rows; the year argument is not used in this branch.
              int buildyear = DateUtil.getYear(DateUtil.toDate(port.getD_BUILD())) - 1;
              for (int i = 0; i <= num; ++i) {
                buildyear += 1;
                pstmt.setString(1, port.getC_PORT_CODE());
                pstmt.setString(2, String.valueOf(buildyear));
                pstmt.setString(3, cwHd.getC_KM_CODE());
                pstmt.setString(4, cwHd.getC_KM_CODE2());

                pstmt.addBatch();
              }
            }
          }

        result = pstmt.executeBatch();
        pstmt.clearBatch();

        conn.commit();
        conn.setAutoCommit(true);
      } catch (Exception ex) {
        endTransFinal(conn, true);

        throw new DataAccessException("保存失败：" + ex.getMessage(), ex);
      } finally {
        closeStatementFinal(new PreparedStatement[] { pstmt });
        releaseConnection(conn);
      }
      return result;
    }

    /**
     * Deletes ignore rows for a year and port, or across all years or ports when the flags are
     * set, and returns the update count. The value -1 is only the result before the update runs.
     */
    public int removeKmIgnoreRelation(String year, String portCode, boolean isAllPort, boolean isAllYear)
    {
      int result = -1;
      Connection conn = null;
      PreparedStatement pstmt = null;
      try {
        String sql = this.kmbSqlBuilder.getRemoveKmIgnoreRelationSQL(isAllPort, isAllYear);
        conn = loadNewConnection();

        conn.setAutoCommit(false);
        pstmt = conn.prepareStatement(sql);
        // With exactly one flag set, the remaining filter value is bound at position 1; with both
        // flags set, nothing is bound.
        if (!(isAllPort) && !(isAllYear)) {
          pstmt.setString(1, year);
          pstmt.setString(2, portCode);
        }
        else
        {
          if (!(isAllYear)) {
            pstmt.setString(1, year);
          }
          if (!(isAllPort))
            pstmt.setString(1, portCode);
        }
        result = pstmt.executeUpdate();

        conn.commit();
        conn.setAutoCommit(true);
      } catch (Exception ex) {
        endTransFinal(conn, true);

        throw new DataAccessException("删除失败：" + ex.getMessage(), ex);
      } finally {
        closeStatementFinal(new PreparedStatement[] { pstmt });
        releaseConnection(conn);
      }
      return result;
    }

    /**
     * Lists the ignore pairs for one year and port; the second code of each pair is read from the
     * facctcode column.
     */
    public List<CwHd> getKmIgnoreRelation(String year, String portCode)
    {
      List list = new ArrayList();
      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      try {
        String sql = this.kmbSqlBuilder.getKmIgnoreRelationSQL();
        conn = loadNewConnection();
        pstmt = conn.prepareStatement(sql);
        pstmt.setString(1, year);
        pstmt.setString(2, portCode);
        rs = pstmt.executeQuery();

        while (rs.next()) {
          CwHd cwHd = new CwHd();
          cwHd.setC_KM_CODE(rs.getString("c_km_code"));
          cwHd.setC_KM_CODE2(rs.getString("facctcode"));
          list.add(cwHd);
        }
      } catch (Exception ex) {
        throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
      }
      finally {
        closeResultSetFinal(new ResultSet[] { rs });
        closeStatementFinal(new PreparedStatement[] { pstmt });
        releaseConnection(conn);
      }
      return list;
    }

    /**
     * Left-pads set codes to three digits, so "7" gives "007" and "42" gives "042". Codes of three
     * or more characters, and the empty string, are returned unchanged.
     */
    private String rebuildSetCode(String setCode)
    {
      int length = setCode.length();

      switch (length) {
      case 1:
        return "00" + setCode;
      case 2:
        return "0" + setCode;
      }

      return setCode;
    }

    /**
     * Loads the port code and build date for one port, or for every port when isAllPort is set,
     * starting from the builder's base query. The filter is appended as a where clause, so this
     * relies on the base SQL having none.
     */
    private List<Port> getPortInfo(String portCode, boolean isAllPort)
    {
      List list = new ArrayList();
      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      try {
        StringBuffer sqlBuff = new StringBuffer();
        sqlBuff.append(this.kmbSqlBuilder.getPortInfoSQL());
        if (!(isAllPort))
          sqlBuff.append(" where c_port_code = ?");
        conn = loadNewConnection();
        pstmt = conn.prepareStatement(sqlBuff.toString());
        if (!(isAllPort))
          pstmt.setString(1, portCode);
        rs = pstmt.executeQuery();

        while (rs.next()) {
          Port port = new Port();
          port.setC_PORT_CODE(rs.getString("c_port_code"));

          // The build date is kept as a yyyy-MM-dd string, the form in which addKmIgnoreRelation
          // passes it back to DateUtil for its year arithmetic.
          port.setD_BUILD(DateUtil.dateToString(rs.getDate("d_build"), "yyyy-MM-dd"));
          list.add(port);
        }
      } catch (Exception ex) {
        throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
      }
      finally {
        closeResultSetFinal(new ResultSet[] { rs });
        closeStatementFinal(new PreparedStatement[] { pstmt });
        releaseConnection(conn);
      }
      return list;
    }
    
    
    
    /**
     * Returns the balance-check rows for one port with d_trade between startDate and endDate
     * inclusive, both given as yyyy-MM-dd strings. Each row carries five totals, and each total
     * has three values: corrected, original and difference.
     */
    public List<LsyebHd> getYeCheckInfo(String port,String startDate,String endDate){
		List<LsyebHd> list = new ArrayList();
		LsyebHd pojo = null;
		Connection conn = null;
		PreparedStatement pstm = null;
		ResultSet rs = null;
		String sql = "select c_port_code,to_char(d_trade,'yyyy-MM-dd') as d_trade,n_zchj,n_yzchj,n_fzhj,n_yfzhj,n_gthj,n_ygthj,n_qyhj,n_yqyhj,n_syhj,n_ysyhj,n_czchj,n_cfzhj,n_cgthj,n_cqyhj,n_csyhj from t_d_ye_check where c_port_code = ? and d_trade between to_date(?,'yyyy-MM-dd') and to_date(?,'yyyy-MM-dd')";
		try {
			conn = loadNewConnection();
			pstm = conn.prepareStatement(sql);
			pstm.setString(1, port);
			pstm.setString(2, startDate);
			pstm.setString(3, endDate);
			rs = pstm.executeQuery();
			while(rs.next()){
				pojo = new LsyebHd();
				pojo.setPort(rs.getString("C_PORT_CODE"));
				// d_trade is formatted by to_char in the query, so the date arrives here as a
				// yyyy-MM-dd string rather than a Date.
				pojo.setDate(rs.getString("D_TRADE"));
				// The X, Y and Z setters take the corrected, original and difference column of
				// each group, in that order, through all five groups below.
				pojo.setXzc(rs.getBigDecimal("N_ZCHJ"));//修正值
				pojo.setYzc(rs.getBigDecimal("N_YZCHJ"));//原库
				pojo.setZzc(rs.getBigDecimal("N_CZCHJ"));//差值
				
				pojo.setXfz(rs.getBigDecimal("N_FZHJ"));//修正值
				pojo.setYfz(rs.getBigDecimal("N_YFZHJ"));//原库
				pojo.setZfz(rs.getBigDecimal("N_CFZHJ"));//差值
				
				pojo.setXgt(rs.getBigDecimal("N_GTHJ"));//修正值
				pojo.setYgt(rs.getBigDecimal("N_YGTHJ"));//原库
				pojo.setZgt(rs.getBigDecimal("N_CGTHJ"));//差值
				
				pojo.setXqy(rs.getBigDecimal("N_QYHJ"));//修正值
				pojo.setYqy(rs.getBigDecimal("N_YQYHJ"));//原库
				pojo.setZqy(rs.getBigDecimal("N_CQYHJ"));//差值
				
				pojo.setXsy(rs.getBigDecimal("N_SYHJ"));//修正值
				pojo.setYsy(rs.getBigDecimal("N_YSYHJ"));//原库
				pojo.setZsy(rs.getBigDecimal("N_CSYHJ"));//差值
				list.add(pojo);
			}
			
		} catch (Exception ex) {
          throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
        }
        finally {
          closeResultSetFinal(new ResultSet[] { rs });
          closeStatementFinal(new PreparedStatement[] { pstm });
          releaseConnection(conn);
        }
		return list;
    }
}
