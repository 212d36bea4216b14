package com.brabelor.framework.api.busoperservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.brabelor.framework.api.common.co.BEN_RECORD;

/**
 * Stand-in for the platform's run monitor behind ILogger: prints one line per write on standard
 * output and keeps, per operation code, a copy of each record's latest state.
 */
public class RunMonitor implements ILogger {

	private static final RunMonitor INSTANCE = new RunMonitor();

	/** Per operation code: the records written and, at the same index, their latest copy. */
	private final Map<String, List<BEN_RECORD>> written = new HashMap<String, List<BEN_RECORD>>();
	private final Map<String, List<BEN_RECORD>> kept = new HashMap<String, List<BEN_RECORD>>();

	public static RunMonitor getInstance() {
		return INSTANCE;
	}

	public synchronized void write(String execProcCode, BEN_RECORD record) {
		System.out.println("[运行监控] " + execProcCode + " | " + record.getC_Rela() + " | " + record.getC_Item() + " | "
				+ record.getC_State() + " | " + record.getC_Mes() + " | " + record.getC_Mes_Detail());
		if (!written.containsKey(execProcCode)) {
			written.put(execProcCode, new ArrayList<BEN_RECORD>());
			kept.put(execProcCode, new ArrayList<BEN_RECORD>());
		}
		List<BEN_RECORD> records = written.get(execProcCode);
		int i = 0;
		while (i < records.size() && records.get(i) != record) {
			i++;
		}
		if (i == records.size()) {
			records.add(record);
			kept.get(execProcCode).add(record.clone());
		} else {
			kept.get(execProcCode).set(i, record.clone());
		}
	}

	/** The latest copy of each record written under the code, in the order first written. */
	public synchronized List<BEN_RECORD> getRecords(String execProcCode) {
		List<BEN_RECORD> records = kept.get(execProcCode);
		return records == null ? new ArrayList<BEN_RECORD>() : new ArrayList<BEN_RECORD>(records);
	}
}
