/*
 * Turns a lock request into stored data-lock rows. generateDate expands the parameter map into one
 * DataLock per portfolio code and info item, and the DAO inserts them all in a single call.
 * executeLock then returns those same rows together with the list header of the current menu. Each
 * service instance builds its own DAO against the default pool.
 */
package com.brabelor.datamig.lock.service.imp;

import com.brabelor.datamig.lock.dao.DataLockDao;
import com.brabelor.datamig.lock.dao.DataLockSqlBuilder;
import com.brabelor.datamig.lock.pojo.DataLock;
import com.brabelor.datamig.lock.service.IDataLockService;
import com.brabelor.datamig.sqlcfg.pojo.SqlCfg;
import com.brabelor.framework.api.common.co.BaseBean;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.context.AppContext;
import com.brabelor.framework.api.mvc.biz.ServiceBus;
import com.brabelor.framework.api.servlet.pojo.QueryRes;
import com.brabelor.framework.api.util.JsonUtil;
import com.brabelor.framework.db.DbPoolFactory;
import com.brabelor.mvc.pojo.sysinit.HeadKey;
import com.brabelor.mvc.pojo.sysinit.ListHeadDtl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataLockService extends ServiceBus<DataLockService> implements IDataLockService {
    private DataLockDao serviceDao=null;

    public DataLockService() throws Exception {
        super();
        this.serviceDao = new DataLockDao(DbPoolFactory.getInstance().getPool(), new DataLockSqlBuilder());
        // The DAO is also assigned to the inherited dao field, so the dao.insert call in
        // executeLock reaches this DataLockDao.
        this.dao = this.serviceDao;
    }

    @Override
    public QueryRes executeLock(HashMap<String, String> paraDict) {
        QueryRes res = new QueryRes();
        //生成数据
        List<BasePojo> pojoList = this.generateDate(paraDict);
        dao.insert(pojoList);

        // The header comes from the application context, keyed by menuId, a field inherited from
        // the parent class.
        ListHeadDtl head = AppContext.getInstance().getListHeadMap(menuId);
        List<HeadKey> headKeyList = head.getHeadKeyList();
        res.setHeadKeyList(headKeyList);
        res.setOperRes("Success");
        res.setMenuId(menuId);
        res.setDataList(pojoList);

        return res;
    }

    // 按组合与信息项逐一生成锁定记录
    private <T extends BaseBean> List<T> generateDate(HashMap<String, String> paraDict) {
        List<DataLock> dataLockList = new ArrayList<DataLock>();
        DataLock dataLock = null;
        String sysCls = paraDict.get("C_SYS_CLS");
        String infoCls = paraDict.get("C_INFO_CLS");
        String endDate = paraDict.get("C_END");
        // ARRAY_C_PORT_CODE is a comma-separated list. For example, "001,002" with three info
        // items yields six records. If the key is missing, split throws a NullPointerException.
        String[] portCodeStr = paraDict.get("ARRAY_C_PORT_CODE").split(",");
        // ARRAY_INFO_LIST is a JSON array parsed into SqlCfg items, and only their C_INFO_DESC is
        // used.
        List<SqlCfg> infoDataList = JsonUtil.toList(paraDict.get("ARRAY_INFO_LIST"), SqlCfg.class);
        for (String portCode : portCodeStr) {
            for (SqlCfg infoDate : infoDataList) {
                dataLock = new DataLock();
                dataLock.setC_SYS_CLS(sysCls);
                dataLock.setC_INFO_CLS(infoCls);
                dataLock.setC_PORT_CODE(portCode);
                dataLock.setC_END(endDate);
                dataLock.setC_INFO_DETAIL(infoDate.getC_INFO_DESC());
                dataLock.setModifier(paraDict.get("c_update_by"));
                dataLock.setModifyDate(paraDict.get("c_update_time"));
                dataLockList.add(dataLock);
            }
        }
        // The double cast through a raw List lets the DataLock list be returned as the caller's
        // chosen element type.
        return (List<T>) (List) dataLockList;
    }
}
