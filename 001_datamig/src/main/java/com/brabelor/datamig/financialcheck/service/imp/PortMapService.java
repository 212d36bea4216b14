/*
 * Keeps a port-to-fsetid mapping in the XML file portMap.xml and serves the framework's query,
 * insert, update and delete calls on that file. The file has a root element holding one Map
 * element per port, each with map children carrying an fsetid attribute. Insert and update read
 * the file, or start a new root document when it is absent, merge the first submitted PortMap
 * through writeXmlFile and save the whole document. Delete removes matching Map elements, and
 * query turns Map elements back into PortMap rows. getAssCode alone goes to the database, through
 * YEBDao.
 */
package com.brabelor.datamig.financialcheck.service.imp;

import com.brabelor.datacheck.annotation.DefaultDataCheck;
import com.brabelor.datamig.financialcheck.dao.KmbTransferSqlBuilder;
import com.brabelor.datamig.financialcheck.dao.PortMapDao;
import com.brabelor.datamig.financialcheck.dao.YEBDao;
import com.brabelor.datamig.financialcheck.dao.YEBSqlBuilder;
import com.brabelor.datamig.financialcheck.pojo.PortMap;
import com.brabelor.datamig.financialcheck.service.IPortMapService;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.PageInation;
import com.brabelor.framework.api.exception.ErrorMessageException;
import com.brabelor.framework.api.exception.YssRuntimeException;
import com.brabelor.framework.api.mvc.MvcConstant;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.api.service.ServiceException;
import com.brabelor.framework.api.servlet.pojo.QueryRes;
import com.brabelor.framework.api.util.FileStorePathUtil;
import com.brabelor.framework.api.util.SAXReaderUtil;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.mvc.returninfo.ReturnInfoGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * <p>Title: 组合映射操作</p>
 * <p>Description: 组合映射操作</p>
 * 
 */
public class PortMapService extends ServiceBus<PortMapService> implements IPortMapService{
	// 处理xml文件的放法
	private SAXReaderUtil saxUtil = new SAXReaderUtil();

	/**
	 * Holds a PortMapDao; it is also set as the inherited dao, which the unique-key error message
	 * in updateById and insert reads.
	 */
	private PortMapDao kmbDao = null;

	public PortMapService() {
		kmbDao = new PortMapDao(DbPoolFactory.getInstance().getPool(), new KmbTransferSqlBuilder());
		dao = kmbDao;
	}
    /**
     * 根据条件查询query筛选对象
     * @param paraMap HashMap<String,Object> 类型
     * @param page PageInation 类型
     * @return QueryRes
     */
    public QueryRes queryByCondition(HashMap<String, Object> paraMap, PageInation page){
        QueryRes queryRes = new QueryRes();
        List<BasePojo> dataList = null;
        try {
       	 // Falls back to the default page when none is given. Rows come only from the XML file
       	 // through readPortMapXml, keyed by ARRAY_C_PORT_CODE, and the total passed to
       	 // fillResultObject is the full row count.
       	 if(page == null){
   			 page = this.getDefaultPageInation();
   		 }
   		 dataList = this.readPortMapXml((String)paraMap.get("ARRAY_C_PORT_CODE"));
   		 this.fillResultObject(queryRes, dataList, dataList.size(), page, this.menuId);
         return queryRes;
         
        }catch (Exception ex) {
            // Framework runtime exceptions are rethrown unchanged; anything else is logged and
            // wrapped in a ServiceException.
            if(ex instanceof YssRuntimeException) throw (ServiceException) ex;
            logger.log(ex.getMessage());
            throw new ServiceException(ex);
        }
    }
    /**
     * 根据条件修改对象
     * @param pojoList List<BasePojo> 类型
     * @return String
     */
    
	@DefaultDataCheck
    public String updateById(List<BasePojo> pojoList){
   	 String retInfo = "";
   	Document doc = null;
		File xmlFile = null;
		try{
			// Query, insert, update and delete all resolve the same portMap.xml under the
			// FileStorePathUtil path, so they share one file.
			FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
			String fileUrl= fileUtil.getFilePath()+"portMap.xml";
			xmlFile=saxUtil.getFile(fileUrl);
			// When the file does not exist a new document is started and written.
			if (xmlFile.exists()){
				try {
					doc = saxUtil.readDocument(xmlFile);
				} catch (DocumentException e) {
					e.printStackTrace();
				}
			
			} else {
				doc = DocumentHelper.createDocument();
				doc.addElement("root");
			}
			  // Update and insert both go through writeXmlFile, which replaces the fsetid list of
			  // an existing port entry or adds a new entry, so the two behave the same.
			  this.writeXmlFile(pojoList,doc, xmlFile);

            retInfo = ReturnInfoGenerator.getUpdateOKStr(this.menuId);
        }catch(Exception ex){
       	
            String errorMess = "";
            // ORA-00001 is Oracle's unique-constraint error text. Matching it, or the invalid-date
            // text, picks a specific message, and any other failure gets the generic save error.
            // The caught exception is kept as the cause.
            if(ex.getMessage().contains("ORA-00001")){
          	  errorMess = ReturnInfoGenerator.getChkUniqueErrStrs(ex.getMessage(),dao,pojoList.get(0));
            }else if(ex.getMessage().contains("Invalid Date Data While oper UpdateById ! ")){
          	  errorMess = ReturnInfoGenerator.getDateErrStr();
            }else{
          	  errorMess = ReturnInfoGenerator.getOperErrMsg(MvcConstant._CodeSaveErr,this.menuId);
            }
            throw new ErrorMessageException(ex,errorMess);
        }
        return retInfo;
    }
    /**
     * 根据条件删除对象
     * @param pojoList  List<BasePojo> 类型
     * @return String
     */
    @DefaultDataCheck
    public String deleteById(List<BasePojo> pojoList){
   	 String retInfo = "";
   	Document doc = null;
		File xmlFile = null;
	
		try{
			 
			FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
			String fileUrl= fileUtil.getFilePath()+"portMap.xml";
			xmlFile=saxUtil.getFile(fileUrl);
			// With no file there is nothing to delete, so nothing is written and the normal delete
			// message is still returned.
			if (xmlFile.exists()){
				try {
					doc = saxUtil.readDocument(xmlFile);
				} catch (DocumentException e) {
					e.printStackTrace();
				}
			
			  this.deleteXmlFile(pojoList,doc, xmlFile);
			}
       	 
            retInfo = this.getDelInfo(retInfo);
        } catch (Exception ex) {
            if(ex instanceof YssRuntimeException) throw (ServiceException) ex;
            logger.log(ex.getMessage());
            throw new ErrorMessageException(ex,ReturnInfoGenerator.getOperErrMsg(MvcConstant._CodeDelErr,this.menuId));
        }
        return retInfo;
    }
    
    /**
     * 新增对象方法
     * @param pojoList List<BasePojo> 类型
     * @return String
     */
    @DefaultDataCheck
    public String insert(List<BasePojo> pojoList){
   	 String retInfo = "";
   	Document doc = null;
		File xmlFile = null;
		try{
           logger.debug("================================= \r\n  Start Insert Data... ");
           FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
			String fileUrl= fileUtil.getFilePath()+"portMap.xml";
			xmlFile=saxUtil.getFile(fileUrl);
			
			if (xmlFile.exists()){
				try {
					doc = saxUtil.readDocument(xmlFile);
				} catch (DocumentException e) {
					e.printStackTrace();
				}
				
			} else {
				doc = DocumentHelper.createDocument();
				doc.addElement("root");
			}
				  this.writeXmlFile(pojoList,doc, xmlFile);
            retInfo = ReturnInfoGenerator.getSaveOKStr(this.menuId,new ArrayList<String>());
            logger.debug("  Complete \r\n================================= ");
        }catch(Exception ex){
            String errorMess = "";
            if(ex.getMessage().contains("ORA-00001")){
          	  errorMess = ReturnInfoGenerator.getChkUniqueErrStrs(ex.getMessage(),dao,pojoList.get(0));
            }else if(ex.getMessage().contains("Invalid Date Data While oper UpdateById ! ")){
          	  errorMess = ReturnInfoGenerator.getDateErrStr();
            }else{
          	  errorMess = ReturnInfoGenerator.getOperErrMsg(MvcConstant._CodeSaveErr,this.menuId);
            }
           throw new ErrorMessageException(ex,errorMess);
        }
        return retInfo;
    }
   
    /**
     * Builds one PortMap per Map element whose portCode is in the comma-separated portCode
     * argument. A null or blank argument, or a missing file, gives an empty list. Each row carries
     * the fsetid values of its map children, joined by commas, and audit state 1.
     */
    public List<BasePojo> readPortMapXml(String portCode){
    	List<BasePojo> list = new ArrayList<BasePojo>();
		File xmlFile = null;	
		Document doc = null;
		PortMap map = null;
		String[] portStr = null;
		try{
		   if(portCode==null ||portCode.trim().equals("")){return list;}
		   portStr = portCode.split(",");
		  	//获取组合映射文件路径
			FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
			String fileUrl= fileUtil.getFilePath()+"portMap.xml";
			xmlFile=saxUtil.getFile(fileUrl);
			if (xmlFile.exists()){
				doc = saxUtil.readDocument(xmlFile);
				Element root = doc.getRootElement(); 
				Iterator<Element> mapsList = root.elementIterator("Map");
				Element functions = null;
				while(mapsList.hasNext()){
					functions = mapsList.next();
					// The child iterator is taken once per Map element, before the port loop, and
					// the first matching port drains it.
					Iterator<Element> mapList = functions.elementIterator("map");				
					for(String port:portStr) {
						if(port.equals(functions.attributeValue("portCode"))) {
							Element function = null;
							String fsetIdStr="";
							while(mapList.hasNext()){
								function = mapList.next();
								// Each value is prepended, so children with fsetid 101, 102, 103
								// build "103,102,101,", and the next step cuts the trailing comma
								// to give "103,102,101".
								fsetIdStr=function.attributeValue("fsetid")+","+fsetIdStr;		
							}
							fsetIdStr=fsetIdStr.substring(0, fsetIdStr.length()-1);
							map = new PortMap();
							map.setC_PORT_CODE(functions.attributeValue("portCode"));
							map.setC_FSETID(fsetIdStr);
							map.setAuditState(1);
							list.add(map);
						}
					}
				}

			}
		}catch (DocumentException e) {
			// A parse error is printed, and whatever rows were collected so far are returned.
			e.printStackTrace();
		}
		return list;
	}
    
    /**
     * Uses only the first pojo of dataList. If a Map with the same portCode exists, its map
     * children are removed and rebuilt from C_FSETID; for example, "101,102" gives two map
     * elements with fsetid 101 and 102. Otherwise a new Map with those children is appended. The
     * search stops at the first match, so any later entry for the same port is left as it is.
     */
    private void writeXmlFile(List<BasePojo> dataList,Document doc, File xmlFile){
        Element root= doc.getRootElement(); 
        
        PortMap data = (PortMap) dataList.get(0);
        Iterator<Element>	functionsList=root.elementIterator("Map");
        boolean isExists = false;
        while(functionsList.hasNext()){
        	Element functions=functionsList.next();
        	if(functions.attributeValue("portCode").equals(data.getC_PORT_CODE())){
        		Iterator<Element> oldNodeList = functions.elementIterator("map");
        		while(oldNodeList.hasNext()){
        			functions.remove(oldNodeList.next());
        		}
        		String[] functionStr = data.getC_FSETID().split(",");
        		for(String funStr : functionStr){
        			Element function=functions.addElement("map");
        			function.addAttribute("fsetid", funStr);
        		}
        		isExists = true;
        		break;
        	}
     }
        
        if(!isExists){
        			 Element functions=root.addElement("Map");
        			 functions.addAttribute("portCode", data.getC_PORT_CODE());
        			 String[] functionStr = data.getC_FSETID().split(",");
        			 for(String funStr : functionStr){
           			   Element function=functions.addElement("map");
           			   function.addAttribute("fsetid", funStr);		 
           			
        			 }
        			
        			
        }
   
       	
     // The whole document is written back to the file after each change.
     saxUtil.writeDocument(xmlFile, doc);
   }
    
    /**
     * Each pojo removes at most one Map entry, the first with its port code, so deleting port P
     * once leaves a second P entry in place.
     */
    private void deleteXmlFile(List<BasePojo> dataList,Document doc, File xmlFile){
        Element root= doc.getRootElement(); 
        for(BasePojo pojo:dataList) {	
         	    PortMap data = (PortMap) pojo;
         	    // 每个对象从头查找，删除第一个匹配的节点
         	    Iterator<Element> functionsList=root.elementIterator("Map");
          	    while(functionsList.hasNext()){
           	    Element functions=functionsList.next();
           	    if(functions.attributeValue("portCode").equals(data.getC_PORT_CODE())) {
            	   root.remove(functions);
            	   break;
           	    }
            	}
              
        }
       	
     saxUtil.writeDocument(xmlFile, doc);
   }  
	
     @Override
	public QueryRes getAssCode() {
			QueryRes queryRes = new QueryRes();
			List<BasePojo> dataList = null;
			try {
				// Unlike the other queries, this one reads from the database through a newly built
				// YEBDao and fills the result with a null page.
				YEBDao yedao = new YEBDao(DbPoolFactory.getInstance().getPool(), new YEBSqlBuilder());
				dataList = yedao.getAssCode();
				this.fillResultObject(queryRes, dataList, dataList.size(), null, this.menuId);
				return queryRes;

			} catch (Exception ex) {
				if (ex instanceof YssRuntimeException)
					throw (ServiceException) ex;
				logger.log(ex.getMessage());
				throw new ServiceException(ex);
			}
	}

}
