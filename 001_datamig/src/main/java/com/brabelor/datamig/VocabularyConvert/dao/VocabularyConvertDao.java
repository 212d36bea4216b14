/*
 * Runs a SQL script file against the database for one source value and reports how many rows the
 * target table then holds for that source. readFile loads the script from the VocabularyConvert
 * folder of the file store. exe splits the script on ';', binds the source to every ':=C_SRC'
 * marker and executes each statement on one connection. It then counts the rows of the table whose
 * c_src equals the source.
 */
package com.brabelor.datamig.VocabularyConvert.dao;

import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.api.util.FileStorePathUtil;
import com.brabelor.framework.api.util.SAXReaderUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class VocabularyConvertDao extends GeneralDao{
	private SAXReaderUtil saxUtil = new SAXReaderUtil();
	private static final String SRC_PLACEHOLDER = ":=C_SRC";
	public VocabularyConvertDao(DbPool pool, SQLBuilder sqlBuilder) {
		super(pool, sqlBuilder);
	}
	/**
	 * Uses tableName both as the script file name and as the table that gets counted. A missing
	 * file or a read error is printed and yields null, while any other failure is rethrown as
	 * DataAccessException.
	 */
	public String insertByTableName(String tableName,String src) {
		String resultCount = null;
		try {
			String sqls = "";
			sqls= readFile(tableName);
			resultCount =Integer.toString(exe(sqls.split(";"),tableName ,src));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			throw new DataAccessException("查询失败：" + e.getMessage(), e);
        }
		return resultCount;
	}
	/**
	 * Counts non-overlapping occurrences of ':=C_SRC'; for example, a statement holding the marker
	 * twice gives 2, so two '?' parameters are bound.
	 */
	private static int countPlaceholders(String sql) {
		int count = 0;
		int idx = sql.indexOf(SRC_PLACEHOLDER);
		while (idx > -1) {
			count++;
			idx = sql.indexOf(SRC_PLACEHOLDER, idx + SRC_PLACEHOLDER.length());
		}
		return count;
	}

	/**
	 * Accepts only a bare name: File.getName returns the last path segment, so a value with a
	 * directory part such as 'a/b' fails the equality check, and '.', '..', empty and null are
	 * rejected outright.
	 */
	private static boolean isPlainFileName(String name) {
		return name != null && name.length() > 0 && !name.equals(".") && !name.equals("..")
				&& new File(name).getName().equals(name);
	}
	
	/**
	 * Executes the statements in order on a single connection and returns the count of rows whose
	 * c_src matches src. An error is wrapped with the statement that was running when it failed.
	 */
	private int exe(String[] sqls,String tableName,String src) throws Exception {
		PreparedStatement pstmt = null;
		Connection conn = null;
		String _sql = "";
		int rowCount = 0;
		try {
			conn = this.loadNewConnection();
			for (String sql : sqls) {
				// readFile puts a space after every line, so text after the final ';' is usually a
				// single space; that segment is skipped.
				if(sql.equals(" ") ){
					continue;
				}
				logger.log(sql);
				_sql = sql;
				int paramCount = countPlaceholders(sql);
				// Every marker becomes '?', and all of them are bound to the same src value in the
				// loop below.
				pstmt = conn.prepareStatement(sql.replace(SRC_PLACEHOLDER, "?"));
				for (int i = 1; i <= paramCount; i++) {
					pstmt.setString(i, src);
				}
				pstmt.execute();
				this.closeStatementFinal(pstmt);
				pstmt = null;
			}
			pstmt = conn.prepareStatement("select count(*) as rowCount from  "+ tableName +" "
					+ " where c_src = ?");
			pstmt.setString(1, src);
			ResultSet resultSet =  pstmt.executeQuery();
			// A count(*) query always returns exactly one row, so a single next() is enough.
			resultSet.next();
			rowCount = resultSet.getInt("rowCount");
			return rowCount;
		} catch (Exception e) {
			throw new DataAccessException("插入失败：\n" + _sql + "\n"
					+ e.getMessage(), e);
		} finally {
			this.closeStatementFinal(pstmt);
			this.releaseConnection(conn);
		}
	}
	/**
	 * Joins non-blank lines that do not start with '--' into one string, separated by spaces, so a
	 * statement may span several lines.
	 */
	private String readFile(String fileName) throws FileNotFoundException, IOException {
		StringBuffer sql = new StringBuffer();
		File file = null;
		if (!isPlainFileName(fileName)) {
			throw new FileNotFoundException(fileName);
		}
		FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
		String fileUrl = fileUtil.getFilePath() + "VocabularyConvert/" + fileName;
		// 读取配置文件
		file = saxUtil.getFile(fileUrl);
		if (!file.exists()) {
			throw new FileNotFoundException(fileName);
		}
		if (file.exists()) {
			InputStreamReader read = new InputStreamReader(new FileInputStream(file), "UTF-8");
			BufferedReader bufferedReader = new BufferedReader(read);// 读取整个文件
			String content = "";
			while ((content = bufferedReader.readLine()) != null) {
				if (!content.trim().equals("") && !content.trim().startsWith("--")) {
					sql.append(content).append(" ");
				}
			}
			read.close();
			logger.log(sql.toString());
		}
		return sql.toString();

	}

}
