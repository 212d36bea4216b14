/*
 * Runs the checks a caller selects in one request. doBusOper reads the port code, date, database
 * mark and operation code from the parameter map. For each check flag present in the map, it
 * builds that check's processor with the inherited sender and the operation code and runs it. The
 * nine checks run in a fixed order, each in its own try block, so a failing check is logged and
 * the rest still run. The method returns an empty string in every case.
 */
package com.brabelor.datamig.financialcheck.service.imp;

import com.brabelor.datamig.financialcheck.admin.GZBProcesser;
import com.brabelor.datamig.financialcheck.admin.HZJKQSBProcesser;
import com.brabelor.datamig.financialcheck.admin.LSYEBPorcesser;
import com.brabelor.datamig.financialcheck.admin.PZBPorcesser;
import com.brabelor.datamig.financialcheck.admin.QCSProcesser;
import com.brabelor.datamig.financialcheck.admin.VBCheckAdmin;
import com.brabelor.datamig.financialcheck.admin.YEBPorcesser;
import com.brabelor.datamig.financialcheck.admin.YGZ_CJSR_MXProcesser;
import com.brabelor.datamig.financialcheck.admin.YGZ_GZZZ_MXProcesser;
import com.brabelor.datamig.financialcheck.admin.YGZ_LXSR_MXProcesser;
import com.brabelor.datamig.financialcheck.service.IVBCheckService;
import com.brabelor.framework.api.busoperservice.BaseOper;
import com.brabelor.framework.api.common.co.BEN_RECORD;
import com.brabelor.framework.api.logger.LogManager;
import com.brabelor.framework.api.logger.Logger;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.service.ServiceException;
import com.brabelor.framework.db.DbPoolFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class VBCheckServiceImpl extends BaseOper implements IVBCheckService
{

    private ArrayList<BEN_RECORD> lstRecord = new ArrayList<BEN_RECORD>();
    private GeneralDao             dao        = null;

    /**
     * Field initializers, including admin = null below, run before this body, so the VBCheckAdmin
     * assigned here is the value admin keeps.
     */
    public VBCheckServiceImpl() throws Exception
    {
        dao = new GeneralDao(DbPoolFactory.getInstance().getPool(), null);
        admin = new VBCheckAdmin();
    }

    
    /**
     * Does nothing; the setup is done in the constructor.
     */
    public void init(Object... args) throws ServiceException
    {
    	
    }
    /**
     * 日志服务对象
     */
    private Logger  logger = LogManager.getLogger(this.getClass());
    private VBCheckAdmin admin =null;
    @Override
    public String doBusOper(HashMap<String, Object> hmData) throws ServiceException
    {
    	String result = "";
        try
        {
        	// A missing key yields null, which is passed as is to the processors.
        	String portCode = (String) hmData.get("C_PORT_CODE"); 
        	String date = (String) hmData.get("D_DATE");
        	String dbMARK = (String) hmData.get("dbMARK"); 
        	// execProcCode is an inherited field, so it is set before any processor is built and
        	// is given to each of them.
        	execProcCode = (String) hmData.get("C_OPER_CODE");
        	
        	
        	// Each check ends its own record before it throws, so a failed check is only logged and
        	// the next selected check still runs.
        	if(hmData.containsKey("ckGZB")){
        		// Only the key's presence matters: a ckGZB entry with any value, even null or
        		// "false", selects the check.
        		try {
        			GZBProcesser gzb = new GZBProcesser(sender,execProcCode);
        			gzb.run(portCode, date,dbMARK);
        		} catch (Exception e) {
        			// The exception is logged with its message, and execution moves on to the next
        			// flag check.
        			logger.log(e.getMessage(), e);
        		}
        	}
        	if(hmData.containsKey("ckYEB")){
        		try {
        			YEBPorcesser yeb = new YEBPorcesser(sender,execProcCode);
        			// YEB is the only check that also gets isMapExe; GZB, YEB and PZB receive
        			// dbMARK, and the others get only port and date.
        			yeb.run(portCode, date,(String)hmData.get("isMapExe"),dbMARK);
        		} catch (Exception e) {
        			logger.log(e.getMessage(), e);
        		}
        	}
        	if(hmData.containsKey("ckLSYEB")){
        		try {
        			LSYEBPorcesser lsyeb = new LSYEBPorcesser(sender,execProcCode);
            		lsyeb.run(portCode, date);
        		} catch (Exception e) {
        			logger.log(e.getMessage(), e);
        		}
        	}
        	if(hmData.containsKey("ckQCS")){
        		try {
        			QCSProcesser qcs = new QCSProcesser(sender,execProcCode);
            		qcs.run(portCode, date);
        		} catch (Exception e) {
        			logger.log(e.getMessage(), e);
        		}
        	}
        	if(hmData.containsKey("ckPZB")){
        		try {
        			PZBPorcesser pzb = new PZBPorcesser(sender,execProcCode);
            		pzb.run(portCode, date,dbMARK);
        		} catch (Exception e) {
        			logger.log(e.getMessage(), e);
        		}
        	}
        	if(hmData.containsKey("ckHZJKQSB")){
        		try {
        			HZJKQSBProcesser hzjkqsb = new HZJKQSBProcesser(sender,execProcCode);
        			hzjkqsb.run(portCode, date);
        		} catch (Exception e) {
        			logger.log(e.getMessage(), e);
        		}
        	}
        	if(hmData.containsKey("ckYGZ_GZZZ")){
        		try {
        			YGZ_GZZZ_MXProcesser gzzz = new YGZ_GZZZ_MXProcesser(sender,execProcCode);
            		gzzz.run(portCode, date);
        		} catch (Exception e) {
        			logger.log(e.getMessage(), e);
        		}
        	}
        	if(hmData.containsKey("ckYGZ_LXSR_MX")){
        		try {
        			YGZ_LXSR_MXProcesser lxsr = new YGZ_LXSR_MXProcesser(sender,execProcCode);
        			lxsr.run(portCode, date);
        		} catch (Exception e) {
        			logger.log(e.getMessage(), e);
        		}
        	}
        	if(hmData.containsKey("ckYGZ_CJSR_MX")){
        		try {
        			YGZ_CJSR_MXProcesser cjsr = new YGZ_CJSR_MXProcesser(sender,execProcCode);
        			cjsr.run(portCode, date);
        		} catch (Exception e) {
        			logger.log(e.getMessage(), e);
        		}
        	}
        	
        }
        catch (Exception e)
        {
            // The caller always gets an empty string; the checks' states are in their records.
            logger.log(e.getMessage(), e);
        }
        return result;
    }

	/**
	 * Returns a fixed menu id; setMenuId below ignores its argument, so this value cannot be
	 * changed.
	 */
	public String getMenuId() {
		return "vbCheck";
	}

	public void setMenuId(String menuId) {
		

	}
}
