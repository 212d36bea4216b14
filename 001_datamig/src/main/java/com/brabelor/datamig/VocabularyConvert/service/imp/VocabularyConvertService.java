/*
 * Backs the vocabulary conversion screen. querySources returns the list header configured for the
 * current menu, together with one row per VALUE entry in QDIIConvert.xml from the file store.
 * iniConvert passes a chosen code and source to the DAO, which runs the script file of that name
 * and returns the resulting row count as a string.
 */
package com.brabelor.datamig.VocabularyConvert.service.imp;

import com.brabelor.datamig.VocabularyConvert.dao.VocabularyConvertDao;
import com.brabelor.datamig.VocabularyConvert.dao.VocabularyConvertSqlBuilder;
import com.brabelor.datamig.VocabularyConvert.pojo.VocabularyConvertPojo;
import com.brabelor.datamig.VocabularyConvert.service.IVocabularyConvertService;
import com.brabelor.framework.api.common.co.BaseBean;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.context.Context;
import com.brabelor.framework.api.context.YssContextFactory;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.api.servlet.pojo.QueryRes;
import com.brabelor.framework.api.util.FileStorePathUtil;
import com.brabelor.framework.api.util.SAXReaderUtil;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.mvc.pojo.sysinit.HeadKey;
import com.brabelor.mvc.pojo.sysinit.ListHeadDtl;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

public class VocabularyConvertService extends ServiceBus<VocabularyConvertService> implements IVocabularyConvertService {
	VocabularyConvertDao Dao = new VocabularyConvertDao(DbPoolFactory.getInstance().getPool(), new VocabularyConvertSqlBuilder());
	private SAXReaderUtil saxUtil = new SAXReaderUtil();

	/**
	 * Header keys come from the application context's list-head map for menuId; data rows come
	 * from the XML file.
	 */
	@Override
	public QueryRes querySources()  {
		QueryRes res = new QueryRes();
		ListHeadDtl listHeadInfo = null;
		Context context = YssContextFactory.getInstance().getAppContext(super.bundleContext.getAppCode());
		// 初始化字段头
		listHeadInfo = context.getListHeadMap(super.menuId);
		List<HeadKey> headKeyList = listHeadInfo.getHeadKeyList();
		res.setHeadKeyList(headKeyList);
		res.setOperRes("Success");
		res.setMenuId(super.menuId);
		List<BasePojo> dataList = analysisFile();
		res.setDataList(dataList);
		return res;
	}
	/**
	 * If the file is missing, or dom4j fails to parse it, an empty list is returned.
	 */
	private <T extends BaseBean> List<T> analysisFile() {
		List<VocabularyConvertPojo> dataList = new ArrayList<VocabularyConvertPojo>();
		File xmlFile = null;
		FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
		String fileUrl = fileUtil.getFilePath() + "QDIIConvert.xml";
		// 读取配置文件
		xmlFile = saxUtil.getFile(fileUrl);
		Document doc = null;
		if(xmlFile.exists())
		{
		try {
			doc = saxUtil.readDocument(xmlFile);
			Element root = doc.getRootElement();

				// Each VALUE child of the root becomes one pojo from its name, code and funCode
				// child texts.
				for (Iterator i = root.elementIterator("VALUE"); i.hasNext();) {
					Element foo = (Element) i.next();
					VocabularyConvertPojo data = new VocabularyConvertPojo();
					data.setName(foo.elementText("name"));
					data.setCode(foo.elementText("code"));
					data.setFunCode(foo.elementText("funCode"));
					dataList.add(data);
				}

				return (List<T>) dataList;
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		}
		return (List<T>) dataList;
	}
	/**
	 * The code serves as both the script file name and the table name, so the result is null when
	 * the DAO cannot find or read that file.
	 */
	@Override
	public String iniConvert(String code,String src)  {
		String tableName = code;
		String resultCount = null;
		resultCount = Dao.insertByTableName(tableName,src);
		return resultCount;
	}
}
