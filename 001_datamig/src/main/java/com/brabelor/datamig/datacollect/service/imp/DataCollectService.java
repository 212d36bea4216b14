/*
 * Reads an XML catalog of information classes and details from the file store and flattens it into
 * DataCollect rows. Those rows feed three uses: list screens with optional table counts, a
 * business-item tree under the function coded SJCJ, and a migration run per selected item. For a
 * run, target data is deleted first, then source tables are found, then each table is handed to
 * the collect operation service with its log record. The lstRecord field holds the records of the
 * latest run.
 */
package com.brabelor.datamig.datacollect.service.imp;

import com.brabelor.datamig.datacollect.pojo.DataCollect;
import com.brabelor.datamig.datacollect.service.ICollectOperService;
import com.brabelor.datamig.datacollect.service.IDataCollectService;
import com.brabelor.datamig.mig.dao.DaoTools;
import com.brabelor.datamig.mig.dao.MigDao;
import com.brabelor.datamig.mig.service.MigTableService;
import com.brabelor.framework.api.busoperservice.BizItem;
import com.brabelor.framework.api.busoperservice.IBusiness;
import com.brabelor.framework.api.busoperservice.ILogger;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.common.co.BaseBean;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.DbLink;
import com.brabelor.framework.api.common.co.SysFun;
import com.brabelor.framework.api.context.Context;
import com.brabelor.framework.api.context.YssContextFactory;
import com.brabelor.framework.api.dataservice.IFunDataService;
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.api.service.DataProcServiceFactroy;
import com.brabelor.framework.api.service.ServiceException;
import com.brabelor.framework.api.service.YssServiceFactory;
import com.brabelor.framework.api.servlet.pojo.QueryRes;
import com.brabelor.framework.api.util.FileStorePathUtil;
import com.brabelor.framework.api.util.SAXReaderUtil;
import com.brabelor.framework.context.ContextFactory;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.framework.enums.OperRes;
import com.brabelor.framework.util.DateUtil;
import com.brabelor.mvc.pojo.sysinit.HeadKey;
import com.brabelor.mvc.pojo.sysinit.ListHeadDtl;
import com.brabelor.platform.support.dataservice.service.IDbLinkDataService;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * Serves both the query screens and the scheduler through IBusiness. getBizItems builds the
 * selectable items, and doBusOper runs one selected item.
 */
public class DataCollectService extends ServiceBus<DataCollectService> implements IDataCollectService, IBusiness {
	/**
	 * Shared by analysisFile to locate each catalog file and to parse it.
	 */
	private SAXReaderUtil saxUtil = new SAXReaderUtil();
	/**
	 * Set by init(HashMap) and not read by any code here.
	 */
	private HashMap<String, Object> hmPara = null;
	/**
	 * Records of the latest doBusOper run. They are cleared at its start and returned by
	 * getListRecord, so each run replaces the previous results.
	 */
	private ArrayList<BEN_RECORD> lstRecord = new ArrayList<BEN_RECORD>();

	@Override
	public QueryRes showInfoData(String sysCls,String dbCode) {
		// Column headers come from the app context's list definition for menuId. The rows come
		// from the catalog chosen by sysCls, with counts added when dbCode is not empty.
		QueryRes res = new QueryRes();
		ListHeadDtl listHeadInfo = null;
		Context context = YssContextFactory.getInstance().getAppContext(bundleContext.getAppCode());
		listHeadInfo = (ListHeadDtl) context.getListHeadMap(menuId);
		List<HeadKey> headKeyList = listHeadInfo.getHeadKeyList();
		res.setHeadKeyList(headKeyList);
		res.setOperRes("Success");
		res.setMenuId(menuId);
		List<BasePojo> dataList = analysisFile(sysCls,dbCode);
		
		res.setDataList(dataList);
		return res;
	}

	// 解析xml文件数据功能
	private <T extends BaseBean> List<T> analysisFile(String sysCls,String dbCode) {
		List<DataCollect> dataList = new ArrayList<DataCollect>();
		File xmlFile = null;
		if(sysCls.equals("")||sysCls.equals("GZv2.5")){
			FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
			String fileUrl = fileUtil.getFilePath()+"GZv2.5InfoList.xml";
			xmlFile = saxUtil.getFile(fileUrl);
		}else if(sysCls.equals("QDIIv4.0")){
			FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
			String fileUrl = fileUtil.getFilePath()+"QDII4.0InfoList.xml";
			xmlFile = saxUtil.getFile(fileUrl);
		}else if(sysCls.equals("GZBXv3.0")){
			FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
			String fileUrl = fileUtil.getFilePath()+"GZBXv3.0InfoList.xml";
			xmlFile = saxUtil.getFile(fileUrl);
		}else if(sysCls.equals("GZNJv3.0")){
			FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
			String fileUrl = fileUtil.getFilePath()+"GZNJv3.0InfoList.xml";
			xmlFile = saxUtil.getFile(fileUrl);
		}else if(sysCls.equals("QTXT")){
			FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
			String fileUrl = fileUtil.getFilePath()+"QTXTInfoList.xml";
			xmlFile = saxUtil.getFile(fileUrl);
		}else if(sysCls.equals("GZv4.5")){
			FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
			String fileUrl = fileUtil.getFilePath()+"GZv4.5InfoList.xml";
			xmlFile = saxUtil.getFile(fileUrl);
		}
		Document doc = null;
		// 解析创建读取xml文件对象
		if (xmlFile.exists()) {
			try {
				doc = saxUtil.readDocument(xmlFile);
			} catch (DocumentException e) {
				e.printStackTrace();
			}
			Element root = doc.getRootElement();
			readXmlFile(dataList, root);
		}
		// 遍历数据并读取dataList对象在前台显示
		// 计算表数据量
		if (!dbCode.equals("")){
			dataList = totalOfTableCount(dataList,dbCode);
		}
		return (List<T>) dataList;
	}
	
	// 添加解析xml文件信息数据功能
	private void readXmlFile(List<DataCollect> dataList, Element root) {
		Iterator<Element> infoClsList = root.elementIterator("Info_Cls");
		// 搜索根节点“Info_Cls”,并进行遍历
		while (infoClsList.hasNext()) {
			DataCollect data = new DataCollect();
			Element infoCls = (Element) infoClsList.next();
			// 对于一级节点，将一级节点的C_INFO_CLS置为root节点的name（无name时为ROOT）
			// 然后将节点名称置为C_INFO_DETAIL
			data.setC_INFO_CLS(root.attributeValue("name") == null ? "ROOT" : root.attributeValue("name"));
			data.setC_INFO_DETAIL(infoCls.attributeValue("name"));
			// 将一级节点的AuditState置为1
			data.setAuditState(1);
			dataList.add(data);
			// 将节点下的所有数据都解析出来
			Iterator<Element> infoDetailList = infoCls.elementIterator("Info_Detail");
			// 搜索输入节点“Info_Cls”下的Info_Detail与表格节点
			while (infoDetailList.hasNext()) {
				data = new DataCollect();
				Element infoDetail = (Element) infoDetailList.next();
				data.setC_INFO_CLS(infoCls.attributeValue("name"));
				// The element text is the display name that doBusOper matches against its "item"
				// parameter. The table attribute is the table name pattern used for deleting and
				// for finding source tables.
				data.setC_INFO_DETAIL(infoDetail.getText());
				data.setC_INFO_NAME(infoDetail.attributeValue("table"));
				
				//解析特有属性时间列和产品代码列
				data.setC_INFO_DATE(infoDetail.attributeValue("dateCol"));
				data.setC_INFO_PORT(infoDetail.attributeValue("portCol"));
				// 子节点AuditState均置为1
				data.setAuditState(1);
				dataList.add(data);
			}
			// 递归遍历所有节点
			readXmlFile(dataList, infoCls);
		}
	}
	
	/**
	 * Created with the instance and used by findTableNames, and by doBusOper's failure path when
	 * no per-table logger was created.
	 */
	private ILogger sender = (ILogger) DataProcServiceFactroy.getInstance().createService(ILogger.class);
	
	@Override
	public List<String> findTableNames(String exeOperCode,String cfg_table,String dbCode,String infoName,String beginDate,String endDate,String ports,String cls) throws Exception {
		MigTableService migTableService = new MigTableService();
		List<String> tableNames = migTableService.findTableNames(cfg_table,dbCode);
		if (cfg_table.contains("{year}")){
			// The return value is not used. The same list object is what gets filtered and
			// returned.
			DaoTools.isFilter(tableNames, beginDate, endDate);
		}
		if (cfg_table.contains("{port}")&&cls.equals("1")&&ports.trim().length()>0){
			MigDao dao = new MigDao(DbPoolFactory.getInstance().getPool(),null);
			ports = dao.cvt(ports);
			DaoTools.filterPort(tableNames, ports);
		}
		// An empty result writes a failed log record naming the item, so the operator sees why
		// nothing was copied. The empty list is still returned, so the caller's per-table loop
		// does nothing.
		if (tableNames.size()==0){
			BEN_RECORD ben_Record = new BEN_RECORD(ContextFactory.getContext().getUserCode());
			ben_Record.init(infoName, "迁移数据", DateUtil.toDate(DateUtil.getNow()));
			ben_Record.BeginLog("开始迁移数据");
			ben_Record.EndLog_Fail("【" + infoName + "】表数据迁移失败");
			ben_Record.appendDetailMes("原系统没有【" + infoName + "】对应的表");
			sender.write(exeOperCode, ben_Record);
		}
		return tableNames;
	}

	@Override
	public String deleteMdTable(String execOperCode, String cfg_table, String beginDate, String endDate, String dateCol, String portCol,String ports,String cls,String dbCode) {
		MigTableService migTableService = new MigTableService();
		// Any exception is rethrown unchecked, so callers can tell a failed delete from one
		// that returned nothing.
		try {
			// Arguments are passed in a different order than this method receives them: cfg_table,
			// dateCol, portCol, then the dates, ports, cls and dbCode.
			return migTableService.deleteMdTable(cfg_table,dateCol,portCol,beginDate,endDate, ports,cls,dbCode);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * The returned value of the lookup is ignored, so only changes made to the passed rows reach
	 * the caller. On any exception the stack trace is printed and the rows are returned as they
	 * stand.
	 */
	private List<DataCollect> totalOfTableCount(List<DataCollect> dataListTemp,String dbCode) {
		MigTableService migTableService = new MigTableService();
		try {
			migTableService.findTableNames(dataListTemp, dbCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataListTemp;
	}

	@Override
	public QueryRes getCheckDataReslut(List<DataCollect> pojoList,String dbCode,String beginDate, String endDate) throws Exception {
		QueryRes res = new QueryRes();
		Context context = YssContextFactory.getInstance().getAppContext(bundleContext.getAppCode());
		ListHeadDtl listHeadInfo = (ListHeadDtl) context.getListHeadMap("SJCJ_CHECK");
		List<HeadKey> headKeyList = listHeadInfo.getHeadKeyList();
		res.setHeadKeyList(headKeyList);	
		res.setOperRes("Success");
		MigTableService service = new MigTableService();
		List<BasePojo> dataList = service.getCheckDataReslut(pojoList,dbCode,beginDate, endDate);
		res.setMenuId(menuId);
		res.setDataList(dataList);
		return res;
	}

	@Override
	public String getDbConnection(String dbCode) throws Exception {
		IDbLinkDataService dblinkService = (IDbLinkDataService) YssServiceFactory.getInstance().createService(IDbLinkDataService.class);
		DbLink dblink = (DbLink) dblinkService.getDataByCode(dbCode);
		return dblink.getC_CONN_CODE() + ";" +dblink.getC_CONN_NAME();
	}

	@Override
	public List<String> getPortBySrc(String src) throws Exception {
		List<String> ports = new ArrayList<String>();
		// The empty list above is replaced by whatever the DAO returns for the source.
		MigDao dao = new MigDao(DbPoolFactory.getInstance().getPool(), null);
		ports = dao.getPortListBySrc(src);
		return ports;
		
	}

	//获得Ben列表
		public List<BizItem> getBizItems(List<String> codes) throws ServiceException {
			// The codes are ignored, and the full item list is always returned.
			return getBizItems();
		}

		public void init(HashMap<String, Object> paraMap) {
			hmPara = paraMap;
		}

		/**
		 * The first item is the SJCJ function with parent "[root]". Every catalog row from GZv2.5
		 * then becomes an item whose code and name are its detail text and whose parent is its
		 * class. For example, (ROOT,A) becomes A under the function code, and (A,X) becomes X
		 * under A. A missing function gives an empty list.
		 */
		public List<BizItem> getBizItems() throws ServiceException {
			List<BizItem> list = new ArrayList<BizItem>();
			List<DataCollect> datacollect = new ArrayList<>();
			try {
				SysFun sysFunPojo = null;
				IFunDataService funService = (IFunDataService) YssServiceFactory.getInstance().createService(IFunDataService.class);
				
				sysFunPojo = (SysFun) funService.getDataByCode("SJCJ");
				if (sysFunPojo == null) {
					return list;
				}

				BizItem itemP = new BizItem();
				itemP.setC_BizItem_Code(sysFunPojo.getC_FUN_CODE());
				itemP.setC_BizItem_Name(sysFunPojo.getC_FUN_NAME());
				itemP.setC_BizItem_Code_P("[root]");
				itemP.setC_Fun_Code(sysFunPojo.getC_FUN_CODE());
				list.add(itemP);

				datacollect = analysisFile("GZv2.5","");
				
				for (DataCollect datacollectitem : datacollect) {
					BizItem item = new BizItem();

					item.setC_BizItem_Name(datacollectitem.getC_INFO_DETAIL());
					item.setC_BizItem_Code(datacollectitem.getC_INFO_DETAIL());
					if ("ROOT".equals(datacollectitem.getC_INFO_CLS())) {
						// Changes only the freshly parsed row, which is discarded after this loop.
						datacollectitem.setC_INFO_CLS(sysFunPojo.getC_FUN_CODE());
					}
					item.setC_BizItem_Code_P(datacollectitem.getC_INFO_CLS());
					item.setC_Fun_Code(sysFunPojo.getC_FUN_CODE());
					item.setN_Deatil(1);
					list.add(item);
				}
				return list;
			} catch (Exception ex) {
				throw new ServiceException(ex);
			}
		}
		
		
		
		//获得Ben的根节点列表
		public List<BizItem> getRootBizItems() throws ServiceException {
			// Same root item as getBizItems, without the catalog children.
			List<BizItem> list = new ArrayList<BizItem>();

			try {
				SysFun sysFunPojo = null;
				IFunDataService funService = (IFunDataService) YssServiceFactory.getInstance().createService(IFunDataService.class);
				sysFunPojo = (SysFun) funService.getDataByCode("SJCJ");
				if (sysFunPojo == null) {
					return list;
				}

				BizItem itemP = new BizItem();
				itemP.setC_BizItem_Code(sysFunPojo.getC_FUN_CODE());
				itemP.setC_BizItem_Name(sysFunPojo.getC_FUN_NAME());
				itemP.setC_BizItem_Code_P("[root]");
				itemP.setC_Fun_Code(sysFunPojo.getC_FUN_CODE());
				list.add(itemP);

				return list;
			} catch (Exception ex) {
				throw new ServiceException(ex);
			}
		}

		public Map.Entry<String, List<BEN_RECORD>> execute() throws Exception {
			return null;
		}

		@Override
		public List<BEN_RECORD> getListRecord() {
			return lstRecord;
		}

		public void init(Object... args) throws ServiceException {
		}

		@Override
		public String doBusOper(HashMap<String, Object> hmData) throws ServiceException {
			Logger logger = LogManager.getLogger(this.getClass());
			ILogger sender = (ILogger) DataProcServiceFactroy.getInstance().createService(ILogger.class);
			logger.debug("Task of DataCollect is Running");
			String itemINFODETAIL = (String)hmData.get("item");
			String execOperCode = (String) hmData.get("C_OPER_CODE");
			String dbCode = (String) hmData.get("dbCode");
			BEN_RECORD recode = new BEN_RECORD();
			try {
				lstRecord.clear();
				List<BizItem> list = new ArrayList<BizItem>();
				List<DataCollect> datacollect = new ArrayList<>();
				SysFun sysFunPojo = null;
				IFunDataService funService = (IFunDataService) YssServiceFactory.getInstance().createService(IFunDataService.class);
				sysFunPojo = (SysFun) funService.getDataByCode("SJCJ");
				BizItem itemP = new BizItem();
				itemP.setC_BizItem_Code(sysFunPojo.getC_FUN_CODE());
				itemP.setC_BizItem_Name(sysFunPojo.getC_FUN_NAME());
				itemP.setC_BizItem_Code_P("[root]");
				itemP.setC_Fun_Code(sysFunPojo.getC_FUN_CODE());
				list.add(itemP);
				datacollect = analysisFile("GZv2.5","");
				for (DataCollect datacollectitem : datacollect) {
					// Rows are matched by detail text. Only the first match is processed, because
					// the loop breaks after it.
					if(!datacollectitem.getC_INFO_DETAIL().equals(itemINFODETAIL))
						continue;
					String cfgTable = datacollectitem.getC_INFO_NAME();
					String infoName = datacollectitem.getC_INFO_DETAIL();
					String beginDate = (String) hmData.get("D_BEGIN");
					String endDate = (String) hmData.get("D_END");
					String cboPort = (String)hmData.get("ARRAY_C_PORT_CODE");
					// The selected ports arrive comma-separated and are passed pipe-separated, for
					// example "P1,P2" becomes "P1|P2".
					cboPort = cboPort.replace(",", "|");
					String cls = "0";
					// Any pattern containing "port", such as "{port}", sets cls to "1". That turns
					// on port filtering in findTableNames and is also passed to the delete.
					if (cfgTable.contains("port"))cls="1";
					// Target data for the range and ports is removed before the source tables are
					// looked up and copied.
					deleteMdTable(execOperCode, cfgTable, beginDate, endDate, datacollectitem.getC_INFO_DATE(), datacollectitem.getC_INFO_PORT(),cboPort,cls,dbCode);
					List<String> tableNames = findTableNames(execOperCode,cfgTable, dbCode , infoName,beginDate,endDate,cboPort,cls);
					for (String tableName : tableNames) {
						// Each source table gets its own record, so every table's success appears
						// separately in lstRecord. The variable keeps the last one for the failure
						// path.
						recode = new BEN_RECORD(ContextFactory.getContext().getUserCode());
						recode.init(" ", itemINFODETAIL, (Date)hmData.get("D_Date"));
						
						recode.BeginLog();
						recode.setC_Dispatch_ID((String) hmData.get("C_DISPATCH_ID"));
						recode.setC_Fun_Code((String) hmData.get("C_FUN_CODE"));
						recode.setC_FunRela_Id((String) hmData.get("C_PORT_CODE"));
						recode.setC_Idf_Code((String) hmData.get("C_IDF_CODE"));

						sender = (ILogger) DataProcServiceFactroy.getInstance().createService(ILogger.class);
						// hmData is the parameter map for the collect service. It is rewritten for
						// each source table, so values from the previous table are overwritten.
						hmData.put("OPER", "DataMig");
						hmData.put("srcTable", tableName);
						hmData.put("Table_Init",cfgTable);
						// The display name gets a fixed suffix, for example "X" is sent as "X(1)".
						hmData.put("INFO_NAME", datacollectitem.getC_INFO_DETAIL()+"("+"1"+")");
						hmData.put("D_BEGIN",beginDate);
						hmData.put("D_END",endDate);
						hmData.put("DATECOL",datacollectitem.getC_INFO_DATE());
						hmData.put("SYS_CLS",(String) hmData.get("SYS_CLS"));
						hmData.put("dbCode",dbCode);
						hmData.put("PORTCOL",datacollectitem.getC_INFO_PORT());
						
						logger.log( "项目: "+ itemINFODETAIL + "表: "+ tableName + "开始执行");
						recode.appendDetailMes("项目: "+ itemINFODETAIL + "表: "+ tableName + "开始执行");
						// 迁移数据业务操作实现
						ICollectOperService cltOpeService = (ICollectOperService) YssServiceFactory.getInstance().createService(ICollectOperService.class);
						// Runs synchronously. An exception here skips the remaining tables and
						// goes straight to the catch block.
						cltOpeService.doBusOper(hmData);// 调用数据迁移
						logger.log( "项目: "+ itemINFODETAIL + "表: "+ tableName + "执行完毕");
						recode.appendDetailMes("项目: "+ itemINFODETAIL + "表: "+ tableName + "执行完毕");
						recode.EndLog_Success("项目: "+ itemINFODETAIL + "表: "+ tableName + "执行成功");
						sender.write(execOperCode, recode);
						lstRecord.add(recode);
					}
					break;
				}
				logger.debug("Task of DataCollect Finished");
			}  catch (Exception e) {
				// The failure goes onto the current record. That is the record of the table being
				// processed, or the initial empty record if no table was reached. It is written to
				// the log but not added to lstRecord.
				logger.log(null, e);
				recode.appendDetailMes(e.getMessage());
				recode.EndLog_Fail("数据采集失败");
				sender.write(execOperCode, recode);
			}
			// The string for OperRes.Success is returned on every path, including after a caught
			// failure.
			return OperRes.Success.toString();
		}

	
}
