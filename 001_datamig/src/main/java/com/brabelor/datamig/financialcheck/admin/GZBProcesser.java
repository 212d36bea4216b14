/*
 * Compares one portfolio's valuation-table figures for a date between a source system and the
 * current system, and reports the outcome through a BEN_RECORD written to an ILogger. run opens a
 * record, borrows a pooled connection, resolves the data-source link by its mark and treats the
 * source as V4.5 when the mark starts with "V4.5". check then confirms that both sides hold data
 * for the date. For V4.5 the DAO returns rows whose differences are already computed. Otherwise
 * the rows are rolled up, matched through the DAO account map and the itemMap.xml mapping, and
 * old-only and new-only rows are added before each row gets its diff flag. The connection is
 * released in finally on every path.
 */
package com.brabelor.datamig.financialcheck.admin;

import com.brabelor.datamig.financialcheck.dao.GZBDao;
import com.brabelor.datamig.financialcheck.dao.GZBSqlBuilder;
import com.brabelor.datamig.financialcheck.pojo.CwHd;
import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.DbLink;
import com.brabelor.framework.api.database.DbFun;
import com.brabelor.framework.api.service.YssServiceFactory;
import com.brabelor.framework.api.util.FileStorePathUtil;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.api.util.SAXReaderUtil;
import com.brabelor.framework.api.util.StringUtil;
import com.brabelor.framework.api.util.YssD;
import com.brabelor.framework.context.ContextFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.util.DateUtil;
import com.brabelor.platform.support.dataservice.service.IDbLinkDataService;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * run replaces ben_Record on each call and check also ends and writes it, so overlapping calls on
 * one instance would share a single record.
 */
public class GZBProcesser {

    private DataCheckForV25 extractor = null;
    /**
     * Reader used only by readAndAnylsXml to locate and parse the mapping file.
     */
    private SAXReaderUtil saxUtil = new SAXReaderUtil();
    /**
     * Built over the framework's default pool; supplies the connection and every query except the
     * two existence probes that check runs itself.
     */
    private GZBDao dao = null;

    /**
     * execProcCode is the serial number that tags every sender.write call, so all log writes for
     * one run are grouped under it.
     */
    public GZBProcesser(ILogger sender, String execProcCode) throws Exception {
        this.execProcCode = execProcCode;
        this.sender = sender;
        this.extractor = DataCheckForV25.getInstance();
        dao = new GZBDao(DbPoolFactory.getInstance().getPool(), new GZBSqlBuilder());
    }

    /**
     * Created fresh at the start of run; check, the result branches and the catch each end it with
     * a warning, fail or success before writing it.
     */
    private BEN_RECORD ben_Record = null;
    private ILogger sender = null;
    /**
     * 流水号
     */
    private String execProcCode = "";

    /**
     * 执行
     *
     * @throws Exception
     */
    public void run(String portCode, String date, String dbMARK) throws Exception {
        Connection conn = null;
        try {
            // The record is begun and written before any query, so the logger already holds a
            // started entry if a later step throws.
            ben_Record = new BEN_RECORD(ContextFactory.getContext().getUserCode());
            ben_Record.init(portCode, "估值表", DateUtil.toDate(date));
            ben_Record.BeginLog("开始核对估值表");
            sender.write(execProcCode, ben_Record);
            // 从连接池获取一个连接
            conn = dao.loadNewConnection();
            //根据参数查询对应的数据库
            IDbLinkDataService dbLinkService = (IDbLinkDataService) YssServiceFactory.getInstance().createService(IDbLinkDataService.class);

            if (dbMARK == null) {
                ben_Record.EndLog_Warn("请选择数据源");
            }
            DbLink dbLink = dbLinkService.getDataByCode(dbMARK);
            boolean isV45 = false;
            // Only the first four characters of the mark are compared; a mark shorter than four
            // characters makes substring throw, and the catch reports that as a failure.
            if (dbLink.getC_DB_MARK().substring(0, 4).equals("V4.5")) {
                isV45 = true;
            }
            //查询两边是否都有数据
            boolean haveData = check(portCode, date, conn, isV45);
            // When check returns false it has already ended and written the record with a warning,
            // so neither branch runs and control falls through to finally.
            if (haveData && !isV45) {
                // QDII is detected from the first old-only row whose code column holds 合计; an
                // empty list makes get(0) throw, which the catch turns into a warning.
                boolean isQdii = false;
                // Parameter map that the DAO queries read: the portfolio code under
                // ARRAY_C_ASS_CODE and the date string under D_DATE.
                HashMap<String, Object> paraMap = new HashMap<String, Object>();
                paraMap.put("ARRAY_C_ASS_CODE", portCode);
                paraMap.put("D_DATE", date);

                //取得仅在旧系统存在的数据
                List<CwHd> oldList = dao.queryOldItemCodeData(paraMap, conn);

                //判断是不是QDII
                if (oldList != null && oldList.get(0).getC_DC_CODE().equals("合计")) {
                    isQdii = true;
                }
                // The QDII flag only chooses which detail query supplies the rows; every later
                // step handles both kinds alike.
                List<BasePojo> dataList = new ArrayList<>();
                if (!isQdii) {
                    dataList = dao.queryDetialData(paraMap, conn);
                } else {
                    dataList = dao.queryQdiiDetialData(paraMap, conn);
                }

                /**
                 * 开始对比或关系
                 */
                dataList = this.doNotdetailOneToMany(dataList);

                // Runs on the list returned by the roll-up, so the totals and diff flags it reads
                // and overwrites are the rolled-up ones.
                doManyToOne(dataList, date, portCode);
                // Keyed by the A0 attribute, so when two Map elements share an A0 the later one
                // replaces the earlier.
                Map<String, CwHd> itemMap = readAndAnylsXml();

                // Maps old code to new code for the mapping versions that apply: 4.0 for QDII, 2.5
                // or 3.0 otherwise. It is read below only via containsValue, to tell which new
                // codes are already covered by a mapping.
                Map<String, String> newMap = new HashMap<>();
                for (Map.Entry<String, CwHd> map : itemMap.entrySet()) {
                    CwHd cwhd = map.getValue();
                    if (isQdii && cwhd.getC_DC_CODE().equals("4.0")) {
                        newMap.put(cwhd.getC_KM_CODE2(), cwhd.getC_KM_CODE());
                    } else if (!isQdii && cwhd.getC_DC_CODE().equals("2.5")) {
                        newMap.put(cwhd.getC_KM_CODE2(), cwhd.getC_KM_CODE());
                    } else if (!isQdii && cwhd.getC_DC_CODE().equals("3.0")) {
                        newMap.put(cwhd.getC_KM_CODE2(), cwhd.getC_KM_CODE());
                    }
                }
                // An old-only code listed in the XML mapping gets its paired rows from the DAO. An
                // unmapped code is added as an old-only row, unless a row with the same old code
                // is already in the list.
                for (CwHd oldPojo : oldList) {
                    if (itemMap.containsKey(oldPojo.getC_KM_CODE2())) {
                        dataList.addAll(dao.queryItemCodeData(paraMap, oldPojo, itemMap.get(oldPojo.getC_KM_CODE2()), conn, isQdii));
                    } else {
                        boolean flag = true;
                        for (BasePojo pojo : dataList) {
                            CwHd cwhdPojo = (CwHd) pojo;
                            if (cwhdPojo.getC_KM_CODE2().equals(oldPojo.getC_KM_CODE2())) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            // The old code doubles as the display name, and each difference is
                            // zero minus the old value; for example, N_AMOUNT2 of 100 gives
                            // N_AMOUNT_DIFF of -100.
                            oldPojo.setC_KM_NAME2(oldPojo.getC_KM_CODE2());
                            oldPojo.setN_AMOUNT_DIFF(YssD.subD(BigDecimal.ZERO, oldPojo.getN_AMOUNT2()));
                            oldPojo.setN_ORIG_MONEY_DIFF(YssD.subD(BigDecimal.ZERO, oldPojo.getN_ORIG_MONEY2()));
                            oldPojo.setN_PORT_MONEY_DIFF(YssD.subD(BigDecimal.ZERO, oldPojo.getN_PORT_MONEY2()));
                            oldPojo.setDiff(1);
                            // An old-only row whose three old values are all zero is skipped
                            // rather than added, because it carries no difference.
                            if (BigDecimal.ZERO.compareTo(oldPojo.getN_AMOUNT2()) == 0 && BigDecimal.ZERO.compareTo(oldPojo.getN_ORIG_MONEY2()) == 0 && BigDecimal.ZERO.compareTo(oldPojo.getN_PORT_MONEY2()) == 0) {
                                {
                                    continue;
                                }
                            }
                            dataList.add(oldPojo);
                        }


                    }
                }

                List<CwHd> newList = dao.queryNewItemCodeData(paraMap, conn);
                // A new code that no mapping targets is added as a new-only row whose difference
                // is its own value minus zero, flagged 1.
                for (CwHd newPojo : newList) {
                    if (!newMap.containsValue(newPojo.getC_KM_CODE())) {
                        newPojo.setN_AMOUNT_DIFF(YssD.subD(newPojo.getN_AMOUNT(), BigDecimal.ZERO));
                        newPojo.setN_ORIG_MONEY_DIFF(YssD.subD(newPojo.getN_ORIG_MONEY(), BigDecimal.ZERO));
                        newPojo.setN_PORT_MONEY_DIFF(YssD.subD(newPojo.getN_PORT_MONEY(), BigDecimal.ZERO));
                        newPojo.setDiff(1);
                        dataList.add(newPojo);
                    }

                }

                boolean bDiff = false;

                // Drops rows lacking either code: an empty C_KM_CODE, or a C_KM_CODE2 that is
                // blank after trim. Both getters must return non-null here.
                for (Iterator<BasePojo> it = dataList.iterator(); it.hasNext(); ) {
                    CwHd cwhdPojo = (CwHd) it.next();
                    if (!cwhdPojo.getC_KM_CODE().equals("") && !cwhdPojo.getC_KM_CODE2().trim().equals("")) {
                    } else {
                        it.remove();
                    }
                }

                // An empty list after filtering ends with a warning. The early return still passes
                // through finally, so the connection is released.
                if (dataList.size() == 0) {
                    ben_Record.EndLog_Warn("当日无数据");
                    sender.write(execProcCode, ben_Record);
                    return;
                }
                // Final pass that may clear flags still set to 1. The first rule, for the SSZB
                // code or a regex match on the code, needs all three differences to be zero. The
                // second rule ignores the amount difference and needs only port and original money
                // to match. Any row left at 1 marks the whole check as failed.
                for (BasePojo pojo : dataList) {
                    CwHd gzb = (CwHd) pojo;
                    Pattern p = Pattern.compile("[0-9]");
                    Matcher m = p.matcher(gzb.getC_KM_CODE());
                    m.find();

                    //以数字标识的科目或SSZB科目的金额、本位币、原币差异都为0，且有对应，则不存在差异
                    if (gzb.getDiff() == 1 && (m.find() || gzb.getC_KM_CODE().equals("SSZB")) && BigDecimal.ZERO.compareTo(gzb.getN_AMOUNT_DIFF()) == 0 && BigDecimal.ZERO.compareTo(gzb.getN_PORT_MONEY_DIFF()) == 0 && BigDecimal.ZERO.compareTo(gzb.getN_ORIG_MONEY_DIFF()) == 0 && !gzb.getC_KM_CODE().trim().equals("") && !gzb.getC_KM_CODE2().trim().equals("")) {
                        gzb.setDiff(0);
                    }
                    //不以数字标识的科目本位币、原币差异都为0，且有对应，则不存在差异
                    if (gzb.getDiff() == 1 && !m.find() && !gzb.getC_KM_CODE().equals("SSZB") && BigDecimal.ZERO.compareTo(gzb.getN_PORT_MONEY_DIFF()) == 0 && BigDecimal.ZERO.compareTo(gzb.getN_ORIG_MONEY_DIFF()) == 0 && !gzb.getC_KM_CODE().trim().equals("") && !gzb.getC_KM_CODE2().trim().equals("")) {
                        gzb.setDiff(0);
                        continue;
                    }
                    if (gzb.getDiff() == 1) {
                        bDiff = true;
                    }
                }


                // The whole row list, with its flags, is attached as JSON detail whatever the
                // outcome.
                ben_Record.appendDetailMes(JsonUtil.toString(dataList));
                if (bDiff) {
                    ben_Record.EndLog_Fail("核对存在差异");
                } else {
                    ben_Record.EndLog_Success("核对一致");
                }
                sender.write(execProcCode, ben_Record);
                return;
            } else if (haveData && isV45) {
                HashMap<String, Object> paraMap = new HashMap<String, Object>();
                paraMap.put("ARRAY_C_ASS_CODE", portCode);
                paraMap.put("D_DATE", date);
                List<BasePojo> dataList = new ArrayList<>();
                dataList = dao.queryDetialDataV45(paraMap, conn);

                boolean bDiff = false;
                if (dataList.size() != 0) {
                    for (BasePojo pojo : dataList) {
                        CwHd gzb = (CwHd) pojo;
                        // Flags are set from scratch here: 0 only when all four differences are
                        // zero and both codes are non-blank, otherwise 1.
                        if (gzb.getN_AMOUNT_DIFF().compareTo(BigDecimal.ZERO) == 0 && gzb.getN_PORT_MONEY_DIFF().compareTo(BigDecimal.ZERO) == 0 && gzb.getN_ORIG_MONEY_DIFF().compareTo(BigDecimal.ZERO) == 0 && gzb.getN_PORT_IV_DIFF().compareTo(BigDecimal.ZERO) == 0 && !gzb.getC_KM_CODE().trim().equals("") && !gzb.getC_KM_CODE2().trim().equals("")) {
                            gzb.setDiff(0);
                        } else {
                            gzb.setDiff(1);
                        }
                        if (gzb.getDiff() == 1) {
                            bDiff = true;
                        }
                    }

                } else {
                    ben_Record.EndLog_Warn("当日无数据");
                    sender.write(execProcCode, ben_Record);
                    return;
                }

                ben_Record.appendDetailMes(JsonUtil.toString(dataList));
                if (bDiff) {
                    ben_Record.EndLog_Fail("核对存在差异");
                } else {
                    ben_Record.EndLog_Success("核对一致");
                }
                sender.write(execProcCode, ben_Record);
                return;
            }
        } catch (Exception ex) {
            // ben_Record is null only when building it failed, in which case nothing has been
            // logged and the exception is just rethrown.
            if (ben_Record != null) {
                // This matches the IndexOutOfBounds message that get(0) produces on an empty list
                // (Java 8's, then the later one). It is reported as a warning rather than a failure.
                if ("Index: 0, Size: 0".equals(ex.getMessage()) || "Index 0 out of bounds for length 0".equals(ex.getMessage())) {
                    ben_Record.EndLog_Warn("未找到符合条件的核对数据");
                } else if (ex.getMessage() != null && ex.getMessage().contains("无效参数")) {
                    ben_Record.EndLog_Warn("请选择数据源");
                } else {
                    ben_Record.EndLog_Fail("估值表核对出错：" + ex.getMessage());
                }
                sender.write(execProcCode, ben_Record);
            }
            // Rethrown after logging, so the caller sees the failure as well as the written
            // record.
            throw ex;
        } finally {
            // Runs after every return and every exception, including the early return when check
            // finds no data.
            dao.releaseConnection(conn);
        }


    }

    /**
     * 处理多对多的关系
     *
     * @param dataList
     */
    private void doManyToMany(List<BasePojo> dataList) throws Exception {
        // For each flagged row with a code and an id, sums the differences across rows grouped by
        // id. Ids are split on "_", and the part after the first "_" may mark the row as ORIGSYS
        // or CURRSYS.
        for (BasePojo pojo : dataList) {
            CwHd cwhdPojo = (CwHd) pojo;
            if (cwhdPojo.getDiff() != 0 && !StringUtil.IsNullOrEmptyT(cwhdPojo.getC_KM_CODE()) && !StringUtil.IsNullOrEmptyT(cwhdPojo.getId())) {
                String id1 = cwhdPojo.getId().split("_")[0];
                BigDecimal a = BigDecimal.ZERO;
                BigDecimal b = BigDecimal.ZERO;
                BigDecimal c = BigDecimal.ZERO;
                BigDecimal a2 = BigDecimal.ZERO;
                BigDecimal b2 = BigDecimal.ZERO;
                BigDecimal c2 = BigDecimal.ZERO;
                boolean flag = false;
                for (BasePojo pojo2 : dataList) {
                    CwHd cwhdPojo2 = (CwHd) pojo2;
                    if (StringUtil.IsNullOrEmptyT(cwhdPojo2.getId())) {
                        continue;
                    } else {
                        String[] strs = cwhdPojo2.getId().split("_");
                        String id2 = strs[0];
                        // With no "_", flagMark equals the whole id, so such a row is treated as
                        // marked only when its entire id is ORIGSYS or CURRSYS.
                        String flagMark = strs.length > 1 ? strs[1] : strs[0]; //看是否有标示
                        // The first marked row met, whichever of the two marks it has, contributes
                        // N_AMOUNT minus N_AMOUNT2. Later ORIGSYS rows contribute their full new
                        // value, and later CURRSYS rows contribute minus their old value. Example:
                        // ORIGSYS rows (50 new, 80 old) then (30 new, 80 old) give -30 then +30,
                        // so the sum is 0 and the flag is cleared.
                        if ("ORIGSYS".equals(flagMark)) {
                            if (!flag) {
                                a2 = cwhdPojo2.getN_AMOUNT2();
                                b2 = cwhdPojo2.getN_ORIG_MONEY2();
                                c2 = cwhdPojo2.getN_PORT_MONEY2();
                                flag = true;
                            } else {
                                a2 = BigDecimal.ZERO;
                                b2 = BigDecimal.ZERO;
                                c2 = BigDecimal.ZERO;
                            }
                            a = a.add(YssD.subD(cwhdPojo2.getN_AMOUNT(), a2));
                            b = b.add(YssD.subD(cwhdPojo2.getN_ORIG_MONEY(), b2));
                            c = c.add(YssD.subD(cwhdPojo2.getN_PORT_MONEY(), c2));
                        } else if ("CURRSYS".equals(flagMark)) {
                            if (!flag) {
                                a2 = cwhdPojo2.getN_AMOUNT();
                                b2 = cwhdPojo2.getN_ORIG_MONEY();
                                c2 = cwhdPojo2.getN_PORT_MONEY();
                                flag = true;
                            } else {
                                a2 = BigDecimal.ZERO;
                                b2 = BigDecimal.ZERO;
                                c2 = BigDecimal.ZERO;
                            }
                            a = a.add(YssD.subD(a2, cwhdPojo2.getN_AMOUNT2()));
                            b = b.add(YssD.subD(b2, cwhdPojo2.getN_ORIG_MONEY2()));
                            c = c.add(YssD.subD(c2, cwhdPojo2.getN_PORT_MONEY2()));
                        } else {
                            // Unmarked rows count only when their id prefix equals the outer row's
                            // prefix; marked rows count whatever their prefix is.
                            if (id1.equals(id2)) {
                                a = a.add(YssD.subD(cwhdPojo2.getN_AMOUNT(), cwhdPojo2.getN_AMOUNT2()));
                                b = b.add(YssD.subD(cwhdPojo2.getN_ORIG_MONEY(), cwhdPojo2.getN_ORIG_MONEY2()));
                                c = c.add(YssD.subD(cwhdPojo2.getN_PORT_MONEY(), cwhdPojo2.getN_PORT_MONEY2()));
                            }
                        }
                    }
                }

                if (BigDecimal.ZERO.compareTo(a) == 0 && BigDecimal.ZERO.compareTo(b) == 0 && BigDecimal.ZERO.compareTo(c) == 0) {
                    cwhdPojo.setDiff(0);
                } else {
                    cwhdPojo.setDiff(1);
                }

            }
        }

    }

    /**
     * 取得实际的一般科目－未转换科目
     *
     * @throws Exception
     */

    private void doManyToOne(List<BasePojo> dataList, String date, String port) throws Exception {

        // queryMap maps each new code to a list of old codes for this date and portfolio.
        HashMap<String, List<String>> v45KmList = dao.queryMap(date, port);

        // A flagged row is cleared when its own new-side values equal the summed old-side values
        // of every row whose old code is in its mapped list. Example: code K maps to [A, B], with
        // old amounts 40 and 60, and K's N_AMOUNT is 100, so the flag becomes 0. A code with no
        // entry sums to zero.
        for (BasePojo pojo : dataList) {
            CwHd cwhdPojo = (CwHd) pojo;
            if (cwhdPojo.getDiff() != 0 && !StringUtil.IsNullOrEmptyT(cwhdPojo.getC_KM_CODE())) {
                BigDecimal a = BigDecimal.ZERO;
                BigDecimal b = BigDecimal.ZERO;
                BigDecimal c = BigDecimal.ZERO;
                for (BasePojo pojo2 : dataList) {
                    CwHd cwhdPojo2 = (CwHd) pojo2;
                    if (v45KmList.containsKey(cwhdPojo.getC_KM_CODE())) {
                        if ((v45KmList.get(cwhdPojo.getC_KM_CODE())).contains(cwhdPojo2.getC_KM_CODE2())) {
                            a = a.add(cwhdPojo2.getN_AMOUNT2());
                            b = b.add(cwhdPojo2.getN_ORIG_MONEY2());
                            c = c.add(cwhdPojo2.getN_PORT_MONEY2());
                        }
                    }
                }

                if (cwhdPojo.getN_AMOUNT().compareTo(a) == 0 && cwhdPojo.getN_ORIG_MONEY().compareTo(b) == 0 && cwhdPojo.getN_PORT_MONEY().compareTo(c) == 0) {
                    cwhdPojo.setDiff(0);
                } else {
                    cwhdPojo.setDiff(1);
                }
            }

        }

    }

    /**
     * 直接取一般科目，转换过程中汇总差异到一般科目级别，最终科目飞转换科目
     *
     * @throws Exception
     */
    private void doOneToMany(List<BasePojo> dataList, String date, String port) throws Exception {

        // Starts from the row's old-side values and subtracts the new-side values of every row
        // that shares its old code, the row itself included. Example: old amount 100, and two rows
        // with that old code hold 60 and 40, so the result is 0 and the flag becomes 0.
        for (BasePojo pojo : dataList) {
            CwHd cwhdPojo = (CwHd) pojo;
            if (cwhdPojo.getDiff() != 0 && !StringUtil.IsNullOrEmptyT(cwhdPojo.getC_KM_CODE2())) {
                BigDecimal a = cwhdPojo.getN_AMOUNT2();
                BigDecimal b = cwhdPojo.getN_ORIG_MONEY2();
                BigDecimal c = cwhdPojo.getN_PORT_MONEY2();
                for (BasePojo pojo2 : dataList) {
                    CwHd cwhdPojo2 = (CwHd) pojo2;
                    if (cwhdPojo.getC_KM_CODE2().equals(cwhdPojo2.getC_KM_CODE2())) {
                        a = YssD.subD(a, cwhdPojo2.getN_AMOUNT());
                        b = YssD.subD(b, cwhdPojo2.getN_ORIG_MONEY());
                        c = YssD.subD(c, cwhdPojo2.getN_PORT_MONEY());
                    }
                }

                if (BigDecimal.ZERO.compareTo(a) == 0 && BigDecimal.ZERO.compareTo(b) == 0 && BigDecimal.ZERO.compareTo(c) == 0) {
                    cwhdPojo.setDiff(0);
                } else {
                    cwhdPojo.setDiff(1);
                }
            }

        }

    }


    private List<BasePojo> doNotdetailOneToMany(List<BasePojo> dataList) throws Exception {
        // Each row the outer iterator visits is added here once, after its totals and differences
        // have been rewritten in place.
        List<BasePojo> rmdataList = new ArrayList<>();
        for (Iterator<BasePojo> it = dataList.iterator(); it.hasNext(); ) {

            CwHd cwhdPojo = (CwHd) it.next();
            // Running totals start from the row's own values, and siblings with the same old code
            // are added to them.
            BigDecimal a = cwhdPojo.getN_PORT_MONEY();
            BigDecimal c = cwhdPojo.getN_ORIG_MONEY();
            BigDecimal amount = cwhdPojo.getN_AMOUNT();

            BigDecimal amount_old = cwhdPojo.getN_AMOUNT2();
            BigDecimal a2 = cwhdPojo.getN_PORT_MONEY2();
            BigDecimal c2 = cwhdPojo.getN_ORIG_MONEY2();
            for (Iterator<BasePojo> it2 = dataList.iterator(); it2.hasNext(); ) {
                CwHd cwhdPojo2 = (CwHd) it2.next();
                // A sibling shares the old code, is a different object by equals, and does not
                // have a single space as its old code.
                if (cwhdPojo.getC_KM_CODE2().equals(cwhdPojo2.getC_KM_CODE2()) && !cwhdPojo.equals(cwhdPojo2) && !cwhdPojo2.getC_KM_CODE2().equals(" ")) {
                    a = YssD.addD(a, cwhdPojo2.getN_PORT_MONEY());
                    c = YssD.addD(c, cwhdPojo2.getN_ORIG_MONEY());
                    // The amount and the old-side money are summed only for a row whose new code
                    // has exactly four characters. Port and original money on the new side are
                    // always summed. Example: a four-character code holding 5 with siblings 10 and
                    // 20 ends with a port money of 35.
                    if (cwhdPojo.getC_KM_CODE() != null && cwhdPojo.getC_KM_CODE().length() == 4) {

                        amount = YssD.addD(amount, cwhdPojo2.getN_AMOUNT());
                        amount_old = YssD.addD(amount_old, cwhdPojo2.getN_AMOUNT2());
                        a2 = YssD.addD(a2, cwhdPojo2.getN_PORT_MONEY2());
                        c2 = YssD.addD(c2, cwhdPojo2.getN_ORIG_MONEY2());
                    }
                    //直接丢掉后面的一般科目
                    if (it.hasNext()) {
                        // Each matching sibling advances the outer iterator once more, so one
                        // following row per match is neither rolled up nor put in the returned
                        // list.
                        it.next();
                    }
                }
            }
            //1级科目合计没有一级科目金额，这里把这个加和填进去
            cwhdPojo.setN_AMOUNT(amount);
            cwhdPojo.setN_AMOUNT2(amount_old);
            // Differences are always new minus old, computed from the totals just written back.
            BigDecimal amount_sub = YssD.subD(cwhdPojo.getN_AMOUNT(), cwhdPojo.getN_AMOUNT2());
            cwhdPojo.setN_AMOUNT_DIFF(amount_sub);

            cwhdPojo.setN_PORT_MONEY2(a2);
            cwhdPojo.setN_ORIG_MONEY2(c2);
            cwhdPojo.setN_PORT_MONEY(a);
            cwhdPojo.setN_ORIG_MONEY(c);

            BigDecimal b = YssD.subD(cwhdPojo.getN_PORT_MONEY(), cwhdPojo.getN_PORT_MONEY2());
            BigDecimal d = YssD.subD(cwhdPojo.getN_ORIG_MONEY(), cwhdPojo.getN_ORIG_MONEY2());
            cwhdPojo.setN_PORT_MONEY_DIFF(b);
            cwhdPojo.setN_ORIG_MONEY_DIFF(d);

            BigDecimal a1 = YssD.subD(cwhdPojo.getN_AMOUNT(), cwhdPojo.getN_AMOUNT2());

            //0为不存在差异
            if (b.compareTo(BigDecimal.ZERO) == 0 && d.compareTo(BigDecimal.ZERO) == 0 && a1.compareTo(BigDecimal.ZERO) == 0 && !cwhdPojo.getC_KM_CODE().trim().equals("") && !cwhdPojo.getC_KM_CODE2().trim().equals("")) {
                // This step only ever sets the flag to 0; in every other case the incoming flag is
                // kept for later steps.
                cwhdPojo.setDiff(0);
            }
            rmdataList.add(cwhdPojo);
        }

        return rmdataList;

    }

    /**
     * 查询原系统和新系统是否都有当天的数据
     *
     * @param date
     * @param conn
     * @throws Exception
     */
    private boolean check(String portCode, String date, Connection conn, boolean isV45) throws Exception {
        // Probes the current-system table and then the source table for one row each on the date;
        // rownum = 1 stops each query at the first match.
        PreparedStatement st = null;
        PreparedStatement st1 = null;
        ResultSet rs = null;
        ResultSet rs1 = null;
        boolean yHaveData = false;
        boolean bHaveData = false;
        boolean breturn = true;
        try {
            String sql = "select * from t_r_fr_aststat where c_port_code=? and d_aststat=to_date(?, 'yyyy-mm-dd') and rownum = 1";
            st = conn.prepareStatement(sql);
            st.setString(1, portCode);
            st.setString(2, date);
            rs = st.executeQuery();
            if (rs.next()) {
                bHaveData = true;
            }
            /***********************************
             * 转换组合代码
             */
            if (!isV45) {//如果不是四点五组合代码需转换
                // For a non-V4.5 source the portfolio code is converted by the DAO before the
                // source table is probed; V4.5 uses the code as given.
                portCode = dao.portToAss(portCode);
            }
            String pathOrPort;
            if (isV45) {//四点五
                sql = "select * from t_o_od_aststat where c_port_code = ? and D_ASTSTAT=to_date(?, 'yyyy-mm-dd') and rownum=1";
                pathOrPort = portCode;
            } else {//原系统
                sql = "select * from  t_d_od_gz where c_path = ? and d_date=to_date(?, 'yyyy-mm-dd') and rownum=1";
                // The source table is keyed by a file path built from the code; for example, code
                // 001 gives GZ001.DBF.
                pathOrPort = "GZ" + portCode + ".DBF";
            }
            st1 = conn.prepareStatement(sql);
            st1.setString(1, pathOrPort);
            st1.setString(2, date);
            rs1 = st1.executeQuery();
            if (rs1.next()) {
                yHaveData = true;
            }
            String msg = "";
            if (!bHaveData) {
                msg = "现系统[" + date + "]日无估值表数据，";
            }
            if (!yHaveData) {
                msg += "原系统[" + date + "]日无估值表数据。";
            }
            // When both sides are missing, the two messages are joined into a single warning. The
            // record is ended and written here, so run must not log it again.
            if (!bHaveData || !yHaveData) {
                breturn = false;
                ben_Record.EndLog_Warn(msg);
                sender.write(execProcCode, ben_Record);
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            // Result sets and statements are closed whether or not a query threw; the connection
            // belongs to run and stays open.
            DbFun.closeResultSetFinal(rs, rs1);
            DbFun.closeStatementFinal(st, st1);
        }

        return breturn;
    }

    /**
     * 读取xml文件中的映射科目
     */
    private HashMap<String, CwHd> readAndAnylsXml() {
        // Builds one CwHd per Map element in itemMap.xml under the file path for ysssjqy: version
        // goes to C_DC_CODE, A0 to C_KM_CODE2, c_key_code to C_KM_CODE and desc to C_KM_NAME.
        HashMap<String, CwHd> map = new HashMap<>();
        File xmlFile = null;
        Document doc = null;

        try {
            FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
            String fileUrl = fileUtil.getFilePath() + "itemMap.xml";
            //读取xml文件
            xmlFile = saxUtil.getFile(fileUrl);
            // A missing file returns the empty map, so every old-only code is then handled as
            // unmapped.
            if (xmlFile.exists()) {
                doc = saxUtil.readDocument(xmlFile);
                //根节点
                Element root = doc.getRootElement();
                //节点
                Iterator<Element> mapsList = root.elementIterator("Map");
                Element functions = null;
                CwHd cwhd = null;
                //获取路径集合
                while (mapsList.hasNext()) {
                    functions = mapsList.next();
                    cwhd = new CwHd();
                    cwhd.setC_DC_CODE(functions.attributeValue("version"));
                    cwhd.setC_KM_CODE2(functions.attributeValue("A0"));
                    cwhd.setC_KM_CODE(functions.attributeValue("c_key_code"));
                    cwhd.setC_KM_NAME(functions.attributeValue("desc"));
                    map.put(functions.attributeValue("A0"), cwhd);
                }
                return map;
            }

        } catch (DocumentException e) {
            // A parse error is printed, not thrown, so run goes on with whatever entries were read
            // before the failure.
            e.printStackTrace();
        }

        return map;

    }
}
