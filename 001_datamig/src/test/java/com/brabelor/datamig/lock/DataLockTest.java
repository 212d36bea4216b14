/*
 * Tests data locks in T_D_DATALOCK. executeLock writes a row for each port and item,
 * queryByCondition lists the rows, and deleteById removes them. DataLockDao.isLock decides whether
 * a conversion run for a port and begin date falls under a lock. The table is emptied before each
 * test, so the counts only see rows made in that test.
 */
package com.brabelor.datamig.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabelor.datamig.DataMigTestSupport;
import com.brabelor.datamig.dataconvert.DataConvertTest;
import com.brabelor.datamig.dataconvert.pojo.DataConvert;
import com.brabelor.datamig.lock.dao.DataLockDao;
import com.brabelor.datamig.lock.dao.DataLockSqlBuilder;
import com.brabelor.datamig.lock.pojo.DataLock;
import com.brabelor.datamig.lock.service.IDataLockService;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.servlet.pojo.QueryRes;
import com.brabelor.framework.db.DbPoolFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Data locks: locking ports x items up to an end date, listing and unlocking, and the check a
 * conversion makes.
 */
public class DataLockTest extends DataMigTestSupport {

	@Before
	public void clean() throws Exception {
		target("delete from T_D_DATALOCK");
	}

	/** Job 6: one lock per port and item; the list shows them, a delete unlocks. */
	@Test
	public void locksListsAndUnlocks() throws Exception {
		// The items are a JSON array in which only c_INFO_DESC is read into the lock. The second
		// item has no c_SQL and is still locked. c_update_by becomes the modifier.
		HashMap<String, String> para = new HashMap<String, String>();
		para.put("C_SYS_CLS", "GZv2.5");
		para.put("C_INFO_CLS", "ZHL");
		para.put("C_END", "2024-01-31");
		para.put("ARRAY_C_PORT_CODE", "P1,P2");
		para.put("ARRAY_INFO_LIST", "[{\"c_INFO_DESC\":\"证券信息\",\"c_SQL\":\"x\"},{\"c_INFO_DESC\":\"债券信息\"}]");
		para.put("c_update_by", "admin");
		IDataLockService service = service(IDataLockService.class);
		// Two ports times two items gives 4 locks.
		assertEquals(4, service.executeLock(para).getDataList().size());

		HashMap<String, Object> condition = new HashMap<String, Object>();
		condition.put("dataClass", "DataLock");
		QueryRes res = service.queryByCondition(condition, null);
		List<String> locks = new ArrayList<String>();
		List<BasePojo> p1 = new ArrayList<BasePojo>();
		for (BasePojo pojo : res.getDataList()) {
			DataLock lock = (DataLock) pojo;
			locks.add(lock.getC_PORT_CODE() + "/" + lock.getC_INFO_DETAIL() + "/" + lock.getC_END() + "/" + lock.getModifier());
			if ("P1".equals(lock.getC_PORT_CODE())) {
				p1.add(lock);
			}
		}
		// Each lock keeps the end date and the modifier it was given. The listing is ordered by
		// port, then by item.
		assertEquals("[P1/债券信息/2024-01-31/admin, P1/证券信息/2024-01-31/admin, P2/债券信息/2024-01-31/admin,"
				+ " P2/证券信息/2024-01-31/admin]", locks.toString());
		// Deleting P1's two locks leaves only P2's two.
		service.deleteById(p1);
		assertEquals(2, rows("select * from T_D_DATALOCK where C_PORT_CODE = 'P2'").size());
		assertEquals(2, rows("select * from T_D_DATALOCK").size());
	}

	/** A run is locked when a lock of its system, class and item, for its port (or none), ends on or after its begin. */
	@Test
	public void checksTheLockByPortAndDate() throws Exception {
		// Lock 1 is a portfolio-class item for P1. Lock 2 has a null port, class GGL and a common
		// item.
		target("insert into T_D_DATALOCK (C_IDEN, C_SYS_CLS, C_INFO_CLS, C_INFO_DETAIL, C_PORT_CODE, C_END) values"
				+ " ('1', 'GZv2.5', 'ZHL', '证券信息', 'P1', '2024-01-31'), ('2', 'GZv2.5', 'GGL', '节假日', null, '2024-01-31')");
		DataLockDao dao = new DataLockDao(DbPoolFactory.getInstance().getPool(), new DataLockSqlBuilder());
		// cfg builds the DataConvert that isLock matches on class and item.
		DataConvert port = DataConvertTest.cfg("组合类", "证券信息", "");
		// A begin equal to the end date is still locked; one day later (2024-02-01) is not.
		assertTrue(dao.isLock(port, "2024-01-31", "P1"));
		assertFalse(dao.isLock(port, "2024-02-01", "P1"));
		// A lock for P1 does not cover P2 or an empty port.
		assertFalse(dao.isLock(port, "2024-01-05", "P2"));
		assertFalse(dao.isLock(port, "2024-01-05", ""));
		DataConvert common = DataConvertTest.cfg("公共类", "节假日", "");
		// A lock with a null port matches an empty port but not a named one.
		assertTrue(dao.isLock(common, "2024-01-05", ""));
		assertFalse(dao.isLock(common, "2024-01-05", "P1"));
	}
}
