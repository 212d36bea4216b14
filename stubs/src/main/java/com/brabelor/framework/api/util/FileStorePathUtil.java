package com.brabelor.framework.api.util;

import java.io.File;

import com.brabelor.framework.stub.Settings;

/**
 * Stand-in for the platform's FileStorePathUtil: the folder of one store under the file-store root
 * of the settings (filestore.root).
 */
public class FileStorePathUtil {

	private String storeName;

	public FileStorePathUtil(String storeName) {
		this.storeName = storeName;
	}

	/** The store's folder, ending with a separator. */
	public String getFilePath() {
		String root = Settings.get("filestore.root");
		if (root == null) {
			throw new IllegalStateException("未配置文件存储根目录 filestore.root");
		}
		return new File(root, storeName).getPath() + File.separator;
	}
}
