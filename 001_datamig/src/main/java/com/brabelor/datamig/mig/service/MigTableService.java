/*
 * Service methods for creating, filling, checking and clearing md_ tables. create, findTableNames,
 * migDataBySrcTableName and getCheckDataReslut turn a connection code into a DbLink through
 * IDbLinkDataService, reduce a configured table name template to a base name plus a category code,
 * and pass them to a DAO. create and migDataBySrcTableName catch failures and return a one-line
 * result message. The other methods return the DAO results without catching exceptions. The
 * CreateTableDao built in the constructor is reused by create, tableExist and deleteTable, while
 * the remaining methods build a new MigDao on the shared pool for each call.
 */
package com.brabelor.datamig.mig.service;

import com.brabelor.datamig.datacollect.pojo.DataCollect;
import com.brabelor.datamig.mig.dao.CreateTableDao;
import com.brabelor.datamig.mig.dao.MigDao;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.DbLink;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.api.service.YssServiceFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.platform.support.dataservice.service.IDbLinkDataService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MigTableService extends ServiceBus<MigTableService> {

	private CreateTableDao serviceDao = null;

	public MigTableService() {
		super();
		serviceDao = new CreateTableDao(DbPoolFactory.getInstance().getPool(), null);
		// The same CreateTableDao instance is also stored in the inherited dao field, so this
		// class and ServiceBus work through one object.
		super.dao = serviceDao;
	}

	/**创建MD表
	 * tableName:表名
	 * dbCode:数据库连接代码
	 * table:业务编号
	 * sysCls：系统类别
	 * */
	public String create(String tableName,String dbCode,String table,String sysCls){
		// The link is resolved outside the try block, so a failed lookup propagates to the caller
		// instead of becoming a result message.
		IDbLinkDataService dblinkService = YssServiceFactory.getInstance().createService(IDbLinkDataService.class);
		DbLink dblink = (DbLink)dblinkService.getDataByCode(dbCode);

		StringBuilder buf = new StringBuilder();
		try {
			String tableSort = "";
			// Checks go from the longest placeholder sequence down. A name like
			// "{year}{month}{port}ACCT" also contains "{year}" and "{port}", so here it gets
			// NFYFZHL and becomes "ACCT"; testing "{year}" first would have given NFL.
			if(tableName.contains("{year}{month}{port}")){
				tableSort = "NFYFZHL";
				tableName = tableName.substring(tableName.lastIndexOf("}")+1);
			}else if(tableName.contains("{year}{port}")){
				tableSort = "NFZHL";
				tableName = tableName.substring(tableName.lastIndexOf("}")+1);
			}else if(tableName.contains("{year}")){
				tableSort = "NFL";
				tableName = tableName.substring(tableName.lastIndexOf("}")+1);
			}else if(tableName.contains("{port}")){
				tableSort = "ZHL";
				tableName = tableName.substring(tableName.lastIndexOf("}")+1);
			}else if(tableName.contains("{group}")){
				tableSort = "QZL";
				// Two characters after the last "}" are skipped here, so "{group}_ACCT" becomes
				// "ACCT".
				tableName = tableName.substring(tableName.lastIndexOf("}")+2);
			}else{
				// A name with none of the placeholders keeps its full text.
				tableSort = "GGL";
			}
			serviceDao.createTable(tableName,tableSort, dblink,table,sysCls);
            // For sysCls "GZv4.5" the first two characters of the base name are dropped only in
            // the message, so "T_ACCT" is reported as md_ACCT while the DAO still received
            // "T_ACCT".
            if(sysCls.equals("GZv4.5")){
                buf.append("创建表【md_"+tableName.substring(2)+"】 成功").append("\n");
            }else{
                buf.append("创建表【md_"+tableName+"】 成功").append("\n");
            }
		} catch (Exception e) {
            // tableName was reassigned before createTable ran, so a failure inside createTable is
            // reported with the reduced name.
            e.printStackTrace();
            if(sysCls.equals("GZv4.5")){
                buf.append("创建表【md_"+tableName.substring(2)+"】出错--->"+e.getMessage()).append("\n");
            }else{
                buf.append("创建表【md_"+tableName+"】出错--->"+e.getMessage()).append("\n");
            }
		}
		return buf.toString();
	}



	/**查询表名
	 * cfg_table:配置表选中的数据
	 * dbCode:数据库连接代码*/
	public List<String> findTableNames(String cfg_table,String dbCode)throws Exception{

		String tableSort = "";
		// The order of these checks matches the one in create and migDataBySrcTableName.
		if(cfg_table.contains("{year}{month}{port}")){
			tableSort = "NFYFZHL";
			cfg_table = cfg_table.substring(cfg_table.lastIndexOf("}")+1);
		}else if(cfg_table.contains("{year}{port}")){
			tableSort = "NFZHL";
			cfg_table = cfg_table.substring(cfg_table.lastIndexOf("}")+1);
		}else if(cfg_table.contains("{year}")){
			tableSort = "NFL";
			cfg_table = cfg_table.substring(cfg_table.lastIndexOf("}")+1);
		}else if(cfg_table.contains("{port}")){
			tableSort = "ZHL";
			cfg_table = cfg_table.substring(cfg_table.lastIndexOf("}")+1);
		}else if(cfg_table.contains("{group}")){
			tableSort = "QZL";
			cfg_table = cfg_table.substring(cfg_table.lastIndexOf("}")+2);
		}else{
			tableSort = "GGL";
		}

		IDbLinkDataService dblinkService = YssServiceFactory.getInstance().createService(IDbLinkDataService.class);
		DbLink dbLink = (DbLink)dblinkService.getDataByCode(dbCode);
		// A new MigDao is built for each call, and no lookup state is kept between calls.
		MigDao dao = new MigDao(DbPoolFactory.getInstance().getPool(), null);
		return dao.findTableNames(cfg_table, tableSort, dbLink);
	}

    /**
     * Returns the same list object it was given, after passing it to the DAO together with the
     * resolved link. No name reduction or category is applied here.
     */
    public List<DataCollect> findTableNames(List<DataCollect> dataListTemp,String dbCode)throws Exception{
        IDbLinkDataService dblinkService = YssServiceFactory.getInstance().createService(IDbLinkDataService.class);
        DbLink dbLink = (DbLink)dblinkService.getDataByCode(dbCode);
        MigDao dao = new MigDao(DbPoolFactory.getInstance().getPool(), null);
        dao.findTableNames(dbLink, dataListTemp);
        return dataListTemp;
    }

	/**数据迁移
	 * srcTableName:原表名
	 * cfg_table:配置表选中的消息
	 * dbCode:数据库连接代码
	 * dateCol:日期字段名
	 * portCol：组合字段名
	 * beginDate：起始日期
	 * endDate:结束日期
	 * table:业务编号
	 * port:组合
	 * sysCls:系统类别*/
    public String migDataBySrcTableName(String srcTableName, String cfg_table, String dbCode, String dateCol,String portCol, String beginDate, String endDate, String table, String port,String sysCls){

        String tableSort = "";
        if(cfg_table.contains("{year}{month}{port}")){
            tableSort = "NFYFZHL";
            cfg_table = cfg_table.substring(cfg_table.lastIndexOf("}")+1);
        }else if(cfg_table.contains("{year}{port}")){
            tableSort = "NFZHL";
            cfg_table = cfg_table.substring(cfg_table.lastIndexOf("}")+1);
        }else if(cfg_table.contains("{year}")){
            tableSort = "NFL";
            cfg_table = cfg_table.substring(cfg_table.lastIndexOf("}")+1);
        }else if(cfg_table.contains("{port}")){
            tableSort = "ZHL";
            cfg_table = cfg_table.substring(cfg_table.lastIndexOf("}")+1);
        }else if(cfg_table.contains("{group}")){
            tableSort = "QZL";
            cfg_table = cfg_table.substring(cfg_table.lastIndexOf("}")+2);
        }else{
            tableSort = "GGL";
        }

        StringBuilder buf = new StringBuilder();
        IDbLinkDataService dblinkService = YssServiceFactory.getInstance().createService(IDbLinkDataService.class);
        DbLink dblink = (DbLink)dblinkService.getDataByCode(dbCode);
        MigDao dao = new MigDao(DbPoolFactory.getInstance().getPool(), null);

        try {
            // querySrcTable runs before the migration, and its text opens the success message. If
            // either call throws, the catch builds a failure message and nothing is rethrown.
            String message = dao.querySrcTable(srcTableName, dblink);
            // The DAO takes sysCls before port, the reverse of this method's parameter order. The
            // returned count is reported as the number of rows migrated.
            long count = dao.migDataByTableAllName(srcTableName, cfg_table, tableSort, dblink,dateCol,portCol,beginDate,endDate,table,sysCls,port);
            if(sysCls.equals("GZv4.5")){
                // This uses the same "GZv4.5" rule as create: the first two characters of the
                // reduced name are dropped in the message.
                buf.append("执行成功,").append(message).append("往【md_").append(cfg_table.substring(2)).append("】表共实际迁移了").append(count).append("条数据!").append("\n");
            }else{
                buf.append("执行成功,").append(message).append("往【md_").append(cfg_table).append("】表共实际迁移了").append(count).append("条数据!").append("\n");
            }
        } catch (Exception e) {
            if(sysCls.equals("GZv4.5")){
                buf.append("执行失败,迁移表数据【"+cfg_table.substring(2)+"】出错--->"+e.getMessage()).append("\n");
            }else{
                buf.append("执行失败,迁移表数据【"+cfg_table+"】出错--->"+e.getMessage()).append("\n");
            }
        }
        return buf.toString();
    }

    /**删除MD表之前判断表是否存在
     * tableName:表名*/
	public boolean tableExist(String tableName,String sysCls){
		// Here the cut depends on a case-insensitive "TB_" prefix, not on which placeholder is
		// present. "tb_{year}_ACCT" becomes "ACCT" by skipping two characters after the last "}",
		// and "{year}ACCT" becomes "ACCT" by skipping one. Names without "}" stay as they are, and
		// no category is computed.
		if(tableName.contains("}")){
			if(tableName.toUpperCase().startsWith("TB_")){
				tableName = tableName.substring(tableName.lastIndexOf("}")+2);
			}else{
				tableName = tableName.substring(tableName.lastIndexOf("}")+1);
			}
    	}
		return serviceDao.tableExist(tableName,sysCls);
	}

	/**删除MD表
	 * tableName:表名*/
	public String deleteTable(String tableName,String sysCls){
		// The reduction matches tableExist, so a name checked there and deleted here resolve to
		// the same table.
		if(tableName.contains("}")){
			if(tableName.toUpperCase().startsWith("TB_")){
				tableName = tableName.substring(tableName.lastIndexOf("}")+2);
			}else{
				tableName = tableName.substring(tableName.lastIndexOf("}")+1);
			}
		}
		return serviceDao.deleteTable(tableName,sysCls);
	}

	/** 清空数据迁移表
	 * cfg_table:配置表选中消息
	 * dateCol:日期字段名
	 * portCol：组合字段名
	 * beginDate：起始日期
	 * endDate：结束日期
	 * ports：组合
	 * cls:系统类别
	 * dbCode:数据库连接代码
	 */
    public String deleteMdTable(String cfg_table, String dateCol,String portCol ,String beginDate, String endDate, String ports, String cls, String dbCode)throws Exception{
        // Unlike the other MigDao calls, deleteMdTable receives the raw dbCode and the system
        // class instead of a resolved DbLink. The name is reduced by the same "TB_" prefix rule as
        // tableExist.
        MigDao dao = new MigDao(DbPoolFactory.getInstance().getPool(), null);
        if(cfg_table.contains("}")){
           if(cfg_table.toUpperCase().startsWith("TB_")){
               cfg_table = cfg_table.substring(cfg_table.lastIndexOf("}")+2);
           }else{
               cfg_table = cfg_table.substring(cfg_table.lastIndexOf("}")+1);
           }
        }
        return dao.deleteMdTable(cfg_table, dateCol, portCol, beginDate, endDate, ports, cls, dbCode);
    }
    /**数据校验*/
    public List<BasePojo> getCheckDataReslut(List<DataCollect> pojoList, String dbCode,String beginDate,String endDate)throws Exception{
        // Results for every entry are collected into one list, so an empty pojoList returns an
        // empty list.
        List<BasePojo> dataList = new ArrayList<BasePojo>();
        MigDao dao = new MigDao(DbPoolFactory.getInstance().getPool(), null);
        IDbLinkDataService dblinkService = YssServiceFactory.getInstance().createService(IDbLinkDataService.class);
        // The link is resolved once, before the loop, and shared by all entries.
        DbLink dblink = (DbLink)dblinkService.getDataByCode(dbCode);

        String cfg_table = "";
        String tableSort = "";
        for(DataCollect pojo : pojoList){
            cfg_table = pojo.getC_INFO_NAME();

            // The order of these checks matches the one in create; the category is recomputed
            // for each entry.
            if(cfg_table.contains("{year}{month}{port}")){
               tableSort = "NFYFZHL";
               cfg_table = cfg_table.substring(cfg_table.lastIndexOf("}")+1);
            }else if(cfg_table.contains("{year}{port}")){
               tableSort = "NFZHL";
               cfg_table = cfg_table.substring(cfg_table.lastIndexOf("}")+1);
            }else if(cfg_table.contains("{year}")){
               tableSort = "NFL";
               cfg_table = cfg_table.substring(cfg_table.lastIndexOf("}")+1);
            }else if(cfg_table.contains("{port}")){
               tableSort = "ZHL";
               cfg_table = cfg_table.substring(cfg_table.lastIndexOf("}")+1);
            }else if(cfg_table.contains("{group}")){
               tableSort = "QZL";
               cfg_table = cfg_table.substring(cfg_table.lastIndexOf("}")+2);
            }else{
               tableSort = "GGL";
            }
            // The double cast through a raw Collection lets the DAO result be added without
            // compile-time element checks. Each entry's C_INFO_DETAIL and C_INFO_DATE go to the
            // DAO along with the reduced name. Nothing is caught here, so one failing entry aborts
            // the whole check and discards the results gathered so far.
            dataList.addAll((Collection<? extends BasePojo>) (Collection) dao.chechMigDataCount(pojo.getC_INFO_DETAIL(), cfg_table, tableSort, dblink, pojo.getC_INFO_DATE(),beginDate,endDate));
        }
        return dataList;
    }

}
