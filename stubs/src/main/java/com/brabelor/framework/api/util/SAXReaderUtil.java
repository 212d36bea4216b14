package com.brabelor.framework.api.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * Stand-in for the platform's SAXReaderUtil: reads and writes XML files with dom4j.
 */
public class SAXReaderUtil {

	public File getFile(String path) {
		return new File(path);
	}

	public Document readDocument(File file) throws DocumentException {
		return SAXReader.createDefault().read(file);
	}

	/** Writes the document indented, in UTF-8. */
	public void writeDocument(File file, Document doc) {
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");
		try (FileOutputStream out = new FileOutputStream(file)) {
			XMLWriter writer = new XMLWriter(out, format);
			writer.write(doc);
			writer.flush();
		} catch (IOException ex) {
			throw new RuntimeException("写入文件失败：" + file, ex);
		}
	}
}
