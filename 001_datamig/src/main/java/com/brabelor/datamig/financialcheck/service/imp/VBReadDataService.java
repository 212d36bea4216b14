/*
 * Imports data from a source system into this one for one port and date, and serves a detail query
 * over imported balance data. impData reads the port code, data-source code, operation code and
 * date from the parameter map. It maps the port code to an asset code through the shared YEBDao,
 * looks up the DbLink, then runs one block per selected table key in a fixed order. Each block
 * picks a DataCheckForV25 method from the link's C_DB_MARK version prefix, records the start and
 * the outcome in a BEN_RECORD, and sends that record through the ILogger under the operation code.
 * An exception in any block is logged on its record, rethrown and wrapped in a ServiceException,
 * so the blocks after it do not run.
 */
package com.brabelor.datamig.financialcheck.service.imp;

import com.brabelor.datamig.financialcheck.admin.DataCheckForV25;
import com.brabelor.datamig.financialcheck.dao.YEBDao;
import com.brabelor.datamig.financialcheck.dao.YEBSqlBuilder;
import com.brabelor.datamig.financialcheck.service.IVBReadDataService;
import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.DbLink;
import com.brabelor.framework.api.exception.YssRuntimeException;
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.api.service.DataProcServiceFactroy;
import com.brabelor.framework.api.service.ServiceException;
import com.brabelor.framework.api.service.YssServiceFactory;
import com.brabelor.framework.api.servlet.pojo.QueryRes;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.context.ContextFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.util.DateUtil;
import com.brabelor.platform.support.dataservice.service.IDbLinkDataService;

import java.util.HashMap;
import java.util.List;

/**
 * impData relies on the yedao, check and sender fields. queryYeDetailKmData builds its own DAO on
 * each call and uses only the logger from this shared state.
 */
public class VBReadDataService extends ServiceBus<VBReadDataService>
    implements IVBReadDataService {
    /**
     * DAO used by impData for the port-to-asset mapping; the constructor also stores it in the
     * inherited dao field.
     */
    private YEBDao yedao = null;

    /**
     * Field initializers for logger, check and sender run right after super() and before the DAO
     * is built below, so none of them depends on it.
     */
    public VBReadDataService() throws Exception {
        super();
        yedao = new YEBDao(DbPoolFactory.getInstance().getPool(),
                new YEBSqlBuilder());
        // The inherited dao field and yedao refer to one instance, so both use the same pool and
        // SQL builder.
        dao = yedao;
    }

    private Logger logger = LogManager.getLogger(getClass());

    /**
     * Shared DataCheckForV25 instance obtained through getInstance; every import block in impData
     * calls its do* methods.
     */
    private DataCheckForV25 check = DataCheckForV25.getInstance();

    /**
     * Log sender; every write call sends a BEN_RECORD keyed by the operation code taken from
     * C_OPER_CODE, at the start and again at the end of each block.
     */
    private ILogger sender = DataProcServiceFactroy.getInstance()
                                                   .createService(ILogger.class);

    /**
     * Only the presence of each ck key matters, because containsKey is the sole test and the value
     * is never read. In every path that does not throw, the result is the empty string; the real
     * output is the imported data and the log records.
     */
    @Override
    public String impData(HashMap<String, Object> paraMap) {
        try {
            String portCode = (String) paraMap.get("C_PORT_CODE"); // 组合代码-必填
            // 期初数、汇总接口清算表和V4.5的核对按组合代码查导入的数据，这几项按组合代码导入
            String port = portCode;
            portCode = yedao.portToAss(portCode); // 资产代码
            String dbMark = (String) paraMap.get("dbMARK"); // 数据源连接代码
            String execProcCode = (String) paraMap.get("C_OPER_CODE");

            // String.valueOf turns a missing D_DATE into the text "null" instead of null, and that
            // text is what reaches DateUtil.toDate and every check call.
            String date = String.valueOf(paraMap.get("D_DATE"));

            // The test runs on the mapped asset code, so a port code for which portToAss returns
            // null or empty ends the call with an empty string before any log record is written.
            if (portCode == null || portCode.equals("")) {
                return "";
            }

            // The link is looked up once by dbMark and shared by all blocks below; its C_DB_MARK
            // decides which check method each block calls.
            IDbLinkDataService dbLinkService = YssServiceFactory.getInstance()
                                                                .createService(IDbLinkDataService.class);

            DbLink dbLink = (DbLink) dbLinkService.getDataByCode(dbMark);
            logger.debug(
                "readDataServiceDbLink: " + JsonUtil.toString(dbLink));

            /* 估值表数据 */
            if (paraMap.containsKey("ckGZB")) {
                // 记日志
                BEN_RECORD ben_Record = new BEN_RECORD(ContextFactory.getContext()
                                                                     .getUserCode());
                // Each block builds its own record for the current user and stamps it with the
                // asset code, a table label and the parsed date. It then writes the record once at
                // the start and once more at the end.
                ben_Record.init(portCode, "估值表",
                    DateUtil.toDate(date));
                ben_Record.BeginLog("开始导估值表");
                // The start record is sent before any source access, so a start entry exists even
                // if the import then fails.
                sender.write(execProcCode, ben_Record);
                try {
                    // A null or blank mark only warns; no check method runs and nothing is thrown,
                    // so later blocks still run.
                    if (dbLink.getC_DB_MARK() == null ||
                            dbLink.getC_DB_MARK().trim().length() == 0) {
                        ben_Record.EndLog_Warn(
                            "[C_DB_MARK]数据版本标识未配置");
                    } else {
                        boolean dataFlag = false;
                        // Dispatch on the first four characters: V2.5 and V3.0 share doGZB, V4.0
                        // uses doGZBQdii, and V4.5 uses doGZBV45 with the unmapped port code. Any
                        // other mark calls nothing, leaves dataFlag false and ends in the no-data
                        // warning.
                        if (dbLink.getC_DB_MARK().substring(0, 4).equals("V2.5")) {
                            dataFlag = check.doGZB(portCode, date, dbLink);
                        }else if (dbLink.getC_DB_MARK().substring(0, 4).equals("V4.0")) {
                        	dataFlag = check.doGZBQdii(portCode, date, dbLink);
                        } else if (dbLink.getC_DB_MARK().substring(0, 4).equals("V3.0")) {
                        	dataFlag = check.doGZB(portCode, date, dbLink);
                        } else if (dbLink.getC_DB_MARK().length() == 12 && dbLink.getC_DB_MARK().substring(0, 12).equals("other_Oracle")) {
                		    dataFlag=check.doGZB_HS30(portCode,date,dbLink);
                          } else if(dbLink.getC_DB_MARK().substring(0, 4).equals("V4.5")){
                            dataFlag=check.doGZBV45(port,date,dbLink);
                         }
                        // A false result, whether from the check or from no branch matching, is
                        // reported as a warning that the source has no valuation-table data, not
                        // as a failure.
                        if (!dataFlag) {
                            ben_Record.EndLog_Warn("原系统估值表没有数据");
                        } else {
                            ben_Record.EndLog_Success("估值表导数完成");
                        }
                    }
                } catch (Exception ex) {
                    // 源表不存在只记警告，其余记失败，之后都继续抛出
                    if (ex.getMessage() != null) {
                        if (ex.getMessage().startsWith("表不存在")) {
                            ben_Record.EndLog_Warn(ex.getMessage());
                            sender.write(execProcCode, ben_Record);
                        } else {
                            ben_Record.EndLog_Fail(ex.getMessage());
                            sender.write(execProcCode, ben_Record);
                        }
                    } else {
                        // A null message cannot be tested with startsWith, so it always counts as
                        // a failure.
                        ben_Record.EndLog_Fail(ex.getMessage());
                        sender.write(execProcCode, ben_Record);
                    }
                    // Each branch above has already sent the finished record, so rethrowing skips
                    // the final write below. The outer catch then wraps the exception and the
                    // remaining blocks are skipped.
                    throw ex;
                }
                // End write on the normal path; the record now carries the warning or success
                // outcome set above.
                sender.write(execProcCode, ben_Record);
            }


            /* 余额表数据 */
            if (paraMap.containsKey("ckYEB") ||
                    paraMap.containsKey("ckLSYEB")) {
                // ckYEB and ckLSYEB select the same single import; having both keys does not
                // import twice.
                BEN_RECORD ben_Record = new BEN_RECORD(ContextFactory.getContext()
                                                                     .getUserCode());
                ben_Record.init(portCode, "余额表",
                    DateUtil.toDate(date));
                ben_Record.BeginLog("开始导余额表");
                sender.write(execProcCode, ben_Record);
                try {
                    if (dbLink.getC_DB_MARK() == null ||
                            dbLink.getC_DB_MARK().trim().length() == 0) {
                        ben_Record.EndLog_Warn(
                            "[C_DB_MARK]数据版本标识未配置");
                    } else {
                        boolean dataFlag = false;
                        // The test order differs from the valuation block: other_Oracle comes
                        // first, then V4.5 (doYEBV45 with the unmapped code), then V4.0
                        // (doQDIIYEB). Every other mark, including V2.5, V3.0 and unknown ones,
                        // falls to doYEB, so for any non-blank mark this block always calls a
                        // check method.
                        if (dbLink.getC_DB_MARK().length() == 12 && dbLink.getC_DB_MARK().substring(0, 12).equals("other_Oracle")) {
                		    dataFlag=check.doYEB_HS30(portCode,date,dbLink);
                          }else if(dbLink.getC_DB_MARK().substring(0, 4).equals("V4.5")){
                            dataFlag=check.doYEBV45(port,date,dbLink);
                         }else if (dbLink.getC_DB_MARK().substring(0, 4).equals("V4.0")) {
                         	//QDII
                         	dataFlag=check.doQDIIYEB(portCode,date,dbLink);
                         }else{
                            dataFlag = check.doYEB(portCode, date, dbLink);
                         }


                        if (!dataFlag) {
                            ben_Record.EndLog_Warn("原系统余额表没有数据");
                        } else {
                            ben_Record.EndLog_Success("余额表导数完成");
                        }
                    }
                } catch (Exception ex) {
                    // Same handling as the valuation block: a message starting with the
                    // table-missing text warns, any other or null message fails, and the exception
                    // is rethrown after the record is sent.
                    if (ex.getMessage() != null) {
                        if (ex.getMessage().startsWith("表不存在")) {
                            ben_Record.EndLog_Warn(ex.getMessage());
                            sender.write(execProcCode, ben_Record);
                        } else {
                            ben_Record.EndLog_Fail(ex.getMessage());
                            sender.write(execProcCode, ben_Record);
                        }
                    } else {
                        ben_Record.EndLog_Fail(ex.getMessage());
                        sender.write(execProcCode, ben_Record);
                    }

                    throw ex;
                }

                sender.write(execProcCode, ben_Record);
            }


            /* 期初数数据 */
            if (paraMap.containsKey("ckQCS")) {
                BEN_RECORD ben_Record = new BEN_RECORD(ContextFactory.getContext()
                                                                     .getUserCode());
                ben_Record.init(portCode, "期初数",
                    DateUtil.toDate(date));
                ben_Record.BeginLog("开始导期初数");
                sender.write(execProcCode, ben_Record);
                try {
                    // There is no C_DB_MARK test here. doQCS runs with the unmapped port code
                    // whatever version the link declares, so a blank mark does not stop this block
                    // with a warning as it does in the others.
                    boolean dataFlag = check.doQCS(port, date, dbLink);
                    if (!dataFlag) {
                        ben_Record.EndLog_Warn("原系统没有期初数数据");
                    } else {
                        ben_Record.EndLog_Success("期初数导数完成");
                    }
                } catch (Exception ex) {
                    if (ex.getMessage() != null) {
                        if (ex.getMessage().startsWith("表不存在")) {
                            ben_Record.EndLog_Warn(ex.getMessage());
                            sender.write(execProcCode, ben_Record);
                        } else {
                            ben_Record.EndLog_Fail(ex.getMessage());
                            sender.write(execProcCode, ben_Record);
                        }
                    } else {
                        ben_Record.EndLog_Fail(ex.getMessage());
                        sender.write(execProcCode, ben_Record);
                    }

                    throw ex;
                }

                sender.write(execProcCode, ben_Record);
            }

            /* 凭证表数据 */
            if (paraMap.containsKey("ckPZB")) {
                BEN_RECORD ben_Record = new BEN_RECORD(ContextFactory.getContext()
                                                                     .getUserCode());
                ben_Record.init(portCode, "凭证表",
                    DateUtil.toDate(date));
                ben_Record.BeginLog("开始导凭证表表");
                sender.write(execProcCode, ben_Record);
                try {
                    if (dbLink.getC_DB_MARK() == null ||
                            dbLink.getC_DB_MARK().trim().length() == 0) {
                        ben_Record.EndLog_Warn(
                            "[C_DB_MARK]数据版本标识未配置");
                    } else {
                        boolean dataFlag = false;
                        // V2.5 and V3.0 share doPZB, V4.0 uses doPZBQdii, and V4.5 uses doPZBV45
                        // with the unmapped port code. There is no other_Oracle branch, so that
                        // mark, like any unlisted one, ends in the no-data warning.
                        if (dbLink.getC_DB_MARK().substring(0, 4).equals("V2.5")) {
                            dataFlag = check.doPZB(portCode, date, dbLink);
                        } else if (dbLink.getC_DB_MARK().substring(0, 4).equals("V4.0")) {
                        	dataFlag = check.doPZBQdii(portCode, date, dbLink);
                        } else if (dbLink.getC_DB_MARK().substring(0, 4).equals("V3.0")) {
                        	dataFlag = check.doPZB(portCode, date, dbLink);
                        } else if(dbLink.getC_DB_MARK().substring(0, 4).equals("V4.5")){
                             dataFlag=check.doPZBV45(port,date,dbLink);
                         }

                        if (!dataFlag) {
                            ben_Record.EndLog_Warn("原系统凭证表没有数据");
                        } else {
                            ben_Record.EndLog_Success("凭证表导数完成");
                        }
                    }
                } catch (Exception ex) {
                    if (ex.getMessage() != null) {
                        if (ex.getMessage().startsWith("表不存在")) {
                            ben_Record.EndLog_Warn(ex.getMessage());
                            sender.write(execProcCode, ben_Record);
                        } else {
                            ben_Record.EndLog_Fail(ex.getMessage());
                            sender.write(execProcCode, ben_Record);
                        }
                    } else {
                        ben_Record.EndLog_Fail(ex.getMessage());
                        sender.write(execProcCode, ben_Record);
                    }
                    throw ex;
                }

                sender.write(execProcCode, ben_Record);
            }

            // This block and the three after it accept only V2.5 links; each otherwise follows the
            // same start, check, outcome and end-write pattern.
            if (paraMap.containsKey("ckHZJKQSB")) {
                BEN_RECORD ben_Record = new BEN_RECORD(ContextFactory.getContext()
                                                                     .getUserCode());
                ben_Record.init(portCode, "汇总接口清算",
                    DateUtil.toDate(date));
                ben_Record.BeginLog("开始导入汇总接口清算表");
                sender.write(execProcCode, ben_Record);

                try {
                    if (dbLink.getC_DB_MARK() == null ||
                            dbLink.getC_DB_MARK().trim().length() == 0) {
                        ben_Record.EndLog_Warn(
                            "[C_DB_MARK]数据版本标识未配置");
                    } else {
                        // Any non-blank mark other than V2.5 gets a not-supported warning rather
                        // than the no-data warning, and no check method runs.
                        if (!dbLink.getC_DB_MARK().substring(0, 4).equals("V2.5")) {
                            ben_Record.EndLog_Warn("汇总借口清算表导入暂不支持非2.5数据");
                        } else {
                            boolean dataFlag = false;

                            // Inside this branch the mark already starts with V2.5, so doHZJKQSB
                            // always runs here, with the unmapped port code.
                            if (dbLink.getC_DB_MARK()
                                          .substring(0, 4).equals("V2.5")) {
                                dataFlag = check.doHZJKQSB(port, date,
                                        dbLink);

                            }

                            if (!dataFlag) {
                                ben_Record.EndLog_Warn(
                                    "原系统汇总接口清算表没有数据");
                            } else {
                                ben_Record.EndLog_Success(
                                    "汇总接口清算表导数完成");
                            }
                        }
                    }
                } catch (Exception ex) {
                    if (ex.getMessage() != null) {
                        if (ex.getMessage().startsWith("表不存在")) {
                            ben_Record.EndLog_Warn(ex.getMessage());
                            sender.write(execProcCode, ben_Record);
                        } else {
                            ben_Record.EndLog_Fail(ex.getMessage());
                            sender.write(execProcCode, ben_Record);
                        }
                    } else {
                        ben_Record.EndLog_Fail(ex.getMessage());
                        sender.write(execProcCode, ben_Record);
                    }
                    throw ex;
                }

                sender.write(execProcCode, ben_Record);
            }
            if (paraMap.containsKey("ckYGZ_GZZZ")) {
                BEN_RECORD ben_Record = new BEN_RECORD(ContextFactory.getContext()
                                                                     .getUserCode());
                ben_Record.init(portCode, "增值税暂估台账明细",
                    DateUtil.toDate(date));
                ben_Record.BeginLog("开始导入增值税暂估台账明细表");
                sender.write(execProcCode, ben_Record);

                try {
                    if (dbLink.getC_DB_MARK() == null ||
                            dbLink.getC_DB_MARK().trim().length() == 0) {
                        ben_Record.EndLog_Warn(
                            "[C_DB_MARK]数据版本标识未配置");
                    } else {
                        if (!dbLink.getC_DB_MARK().substring(0, 4).equals("V2.5")) {
                            ben_Record.EndLog_Warn("增值税暂估台账明细表导入暂不支持非2.5数据");
                        } else {
                            boolean dataFlag = false;

                            if (dbLink.getC_DB_MARK()
                                          .substring(0, 4).equals("V2.5")) {
                                // doYGZ_LSGZYE runs first and its return value is discarded; only
                                // doYGZ_GZZZ decides between the no-data warning and success. An
                                // exception from the first call skips the second.
                                check.doYGZ_LSGZYE(portCode, date, dbLink);
                                dataFlag = check.doYGZ_GZZZ(portCode, date,
                                        dbLink);
                            }

                            if (!dataFlag) {
                                ben_Record.EndLog_Warn(
                                    "原系统增值税暂估台账明细表没有数据");
                            } else {
                                ben_Record.EndLog_Success(
                                    "增值税暂估台账明细表导数完成");
                            }
                        }
                    }
                } catch (Exception ex) {
                    if (ex.getMessage() != null) {
                        if (ex.getMessage().startsWith("表不存在")) {
                            ben_Record.EndLog_Warn(ex.getMessage());
                            sender.write(execProcCode, ben_Record);
                        } else {
                            ben_Record.EndLog_Fail(ex.getMessage());
                            sender.write(execProcCode, ben_Record);
                        }
                    } else {
                        ben_Record.EndLog_Fail(ex.getMessage());
                        sender.write(execProcCode, ben_Record);
                    }
                    throw ex;
                }

                sender.write(execProcCode, ben_Record);
            }
            // Same V2.5-only pattern for the loan service income ledger. The label, start text and
            // outcome texts are what the log shows for this table.
            if (paraMap.containsKey("ckYGZ_LXSR_MX")) {
                BEN_RECORD ben_Record = new BEN_RECORD(ContextFactory.getContext()
                                                                     .getUserCode());
                ben_Record.init(portCode, "贷款服务收入台账",
                    DateUtil.toDate(date));
                ben_Record.BeginLog("开始导入贷款服务收入台账表");
                sender.write(execProcCode, ben_Record);

                try {
                    if (dbLink.getC_DB_MARK() == null ||
                            dbLink.getC_DB_MARK().trim().length() == 0) {
                        ben_Record.EndLog_Warn(
                            "[C_DB_MARK]数据版本标识未配置");
                    } else {
                        if (!dbLink.getC_DB_MARK().substring(0, 4).equals("V2.5")) {
                            ben_Record.EndLog_Warn("贷款服务收入台账导入暂不支持非2.5数据");
                        } else {
                            boolean dataFlag = false;

                            if (dbLink.getC_DB_MARK()
                                          .substring(0, 4).equals("V2.5")) {
                                // Uses the mapped asset code, like the ledger block above, not the
                                // raw port code.
                                dataFlag = check.doYGZ_LXSR_MX(portCode, date,
                                        dbLink);
                            }

                            if (!dataFlag) {
                                ben_Record.EndLog_Warn(
                                    "原系统贷款服务收入台账表没有数据");
                            } else {
                                ben_Record.EndLog_Success(
                                    "贷款服务收入台账表导数完成");
                            }
                        }
                    }
                } catch (Exception ex) {
                    if (ex.getMessage() != null) {
                        if (ex.getMessage().startsWith("表不存在")) {
                            ben_Record.EndLog_Warn(ex.getMessage());
                            sender.write(execProcCode, ben_Record);
                        } else {
                            ben_Record.EndLog_Fail(ex.getMessage());
                            sender.write(execProcCode, ben_Record);
                        }
                    } else {
                        ben_Record.EndLog_Fail(ex.getMessage());
                        sender.write(execProcCode, ben_Record);
                    }
                    throw ex;
                }

                sender.write(execProcCode, ben_Record);
            }
            // Last block; its outcome record is the final one written before impData returns.
            if (paraMap.containsKey("ckYGZ_CJSR_MX")) {
                BEN_RECORD ben_Record = new BEN_RECORD(ContextFactory.getContext()
                                                                     .getUserCode());
                ben_Record.init(portCode, "金融商品转让台账明细",
                    DateUtil.toDate(date));
                ben_Record.BeginLog("开始导入金融商品转让台账明细表");
                sender.write(execProcCode, ben_Record);

                try {
                    if (dbLink.getC_DB_MARK() == null ||
                            dbLink.getC_DB_MARK().trim().length() == 0) {
                        ben_Record.EndLog_Warn(
                            "[C_DB_MARK]数据版本标识未配置");
                    } else {
                        if (!dbLink.getC_DB_MARK().substring(0, 4).equals("V2.5")) {
                            ben_Record.EndLog_Warn("金融商品转让台账明细导入暂不支持非2.5数据");
                        } else {
                            boolean dataFlag = false;

                            if (dbLink.getC_DB_MARK()
                                          .substring(0, 4).equals("V2.5")) {
                                // Mapped asset code again; only this call's result decides between
                                // warning and success.
                                dataFlag = check.doYGZ_CJSR_MX(portCode, date,
                                        dbLink);
                            }
                            if (!dataFlag) {
                                ben_Record.EndLog_Warn(
                                    "原系统金融商品转让台账明细表没有数据");
                            } else {
                                ben_Record.EndLog_Success(
                                    "金融商品转让台账明细表导数完成");
                            }
                        }
                    }
                } catch (Exception ex) {
                    if (ex.getMessage() != null) {
                        if (ex.getMessage().startsWith("表不存在")) {
                            ben_Record.EndLog_Warn(ex.getMessage());
                            sender.write(execProcCode, ben_Record);
                        } else {
                            ben_Record.EndLog_Fail(ex.getMessage());
                            sender.write(execProcCode, ben_Record);
                        }
                    } else {
                        ben_Record.EndLog_Fail(ex.getMessage());
                        sender.write(execProcCode, ben_Record);
                    }
                    // Rethrown like the other blocks; the outer catch wraps it, and since this is
                    // the last block nothing further is skipped.
                    throw ex;
                }

                sender.write(execProcCode, ben_Record);
            }
        } catch (Exception ex) {
            // Every exception from the blocks above, including those rethrown after logging, is
            // wrapped here, so callers see a ServiceException and no block after the failing one
            // runs.
            throw new ServiceException(ex);
        }

        // Reached only when every selected block finished without throwing, whatever warnings they
        // recorded.
        return "";
    }

	/**
	 * Reads the port mapping for C_PORT_CODE, calls queryYeDetailKmData on a fresh YEBDao and
	 * packs the rows into a QueryRes for the inherited menuId.
	 */
	@Override
	public QueryRes queryYeDetailKmData(HashMap<String, Object> map) {
        QueryRes queryRes = new QueryRes();
        List<BasePojo> dataList = null;
        try {
        	PortMapService portService = new PortMapService();
        	// The port mapping list comes from PortMapService's XML reader and is passed to the
        	// DAO together with the whole request map.
        	List<BasePojo> portList = portService.readPortMapXml((String) map.get("C_PORT_CODE"));
           	// A new DAO is built on each call; this local shadows the yedao field rather than
           	// reusing it.
           	YEBDao yedao = new YEBDao(DbPoolFactory.getInstance().getPool(),new YEBSqlBuilder());
           	dataList = yedao.queryYeDetailKmData(map,portList);
            // The count passed is the size of the returned list itself, so it always matches the
            // rows handed over.
            this.fillResultObject(queryRes, dataList, dataList.size(), null,
                this.menuId);

            return queryRes;
        } catch (Exception ex) {
            // A YssRuntimeException is rethrown after a cast to ServiceException, without logging;
            // any other exception has only its message logged and is then wrapped.
            if (ex instanceof YssRuntimeException) {
                throw (ServiceException) ex;
            }

            logger.log(ex.getMessage());
            throw new ServiceException(ex);
        }
	}
}
