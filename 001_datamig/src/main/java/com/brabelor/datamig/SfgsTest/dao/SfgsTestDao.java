/*
 * Reads and writes rows of T_D_CK_SJJY through JDBC on top of GeneralDao. The read builds one
 * SFGSPojo per row of the builder's tree-view query, matching each writable property to a column
 * and reading the two CLOB columns as text. A bulk load reads a script file, splits it on a
 * marker, runs every piece, then reports the table's row count. The list-based update and delete
 * open their own connection and transaction and pass the first pojo to the connection-taking
 * variants. Those variants key on C_CK_CODE and leave commit and close to the caller.
 */
package com.brabelor.datamig.SfgsTest.dao;

import com.brabelor.datamig.SfgsTest.pojo.SFGSPojo;
import com.brabelor.framework.api.common.co.BasePojo;
import com.brabelor.framework.api.common.co.IEffectivable;
import com.brabelor.framework.api.common.co.ParamPojo;
import com.brabelor.framework.api.database.DbPool;
import com.brabelor.framework.api.database.ResultSetTools;
import com.brabelor.framework.api.exception.DataAccessException;
import com.brabelor.framework.api.exception.InvalidParametersException;
import com.brabelor.framework.api.mvc.AutoDateProc;
import com.brabelor.framework.api.mvc.dao.DaoAssistance;
import com.brabelor.framework.api.mvc.dao.GeneralDao;
import com.brabelor.framework.api.mvc.dao.sql.SQLBuilder;
import com.brabelor.framework.api.util.FileStorePathUtil;
import com.brabelor.framework.api.util.SAXReaderUtil;
import com.brabelor.framework.api.util.StringUtil;
import com.brabelor.framework.util.PojoUtils;

import java.beans.PropertyDescriptor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class SfgsTestDao extends GeneralDao {

	/**
	 * Used by readFile to turn the script path into a File.
	 */
	private SAXReaderUtil saxUtil = new SAXReaderUtil();
	private SfgsTestSqlBuilder rtSqlBuilder = null; 
	public SfgsTestDao(DbPool pool,SQLBuilder sqlBuilder) 
	{
		super(pool,sqlBuilder);
		// Holds the same builder the superclass received, typed as SfgsTestSqlBuilder for the
		// tree-view SQL and column lookup; any other builder type makes this cast throw.
		this.rtSqlBuilder=(SfgsTestSqlBuilder)sqlBuilder;
	}

	/**
	 * Returns one SFGSPojo per row of the tree-view query, or an empty list when the query yields
	 * no rows; any failure is wrapped in a DataAccessException.
	 */
	public List<BasePojo> getReportTemplateTreeView() {
		List<BasePojo> pojoList=new ArrayList<BasePojo>();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String sql="";
		ResultSetTools rsTools = null;
		try{
			rsTools = new ResultSetTools(dbNameResolver,sqlbuilder);
			conn = this.loadNewConnection();
			sql =rtSqlBuilder.getReportTemplateTreeViewSql();
			pstmt = conn.prepareStatement(sql) ;
			rs = pstmt.executeQuery();
			while(rs.next()){
				// A new pojo for each row; a property with no matching column or a null value
				// keeps its default.
				BasePojo pojo= (BasePojo)SFGSPojo.class.newInstance();
				PropertyDescriptor[] props = PojoUtils.getPropertyDescriptors(pojo);
				PropertyDescriptor prop=null;
				String name="";
				Object resValue=null;
				String columnName="";
				String clob ="";
				for(int i=0;i<props.length;i++){
					prop=props[i];
					if(DaoAssistance.isSetValue(prop)){
						name= prop.getName();
						if(!(pojo instanceof IEffectivable)){
							if("startUseDate".equals(name)||"endUseDate".equals(name)){
								continue;
							}
						}
						// A failed lookup is ignored and leaves columnName as it was for the
						// earlier property.
						try{
							columnName=rtSqlBuilder.getTreeViewColumnNameByProperty(dbNameResolver, name);
						}catch(Exception e){
						}
						// An empty name means there is no column and the property is skipped. The
						// two CLOB columns are read as text through getColValue instead of
						// getObject, so the setter receives a String.
						if("".equals(columnName)||"C_CK_SENTENCE".equals(columnName)||"C_CK_HANDLE".equals(columnName)){
							if("C_CK_SENTENCE".equals(columnName)||"C_CK_HANDLE".equals(columnName)){
								try{
									clob = getColValue(rs, columnName);
								}
								catch(Exception e){
									throw new Exception(e.getMessage()+" : "+columnName);
								}
								if(clob!=null){
									try{
										prop.getWriteMethod().invoke(pojo, clob);
									}catch(Exception e){
										throw new Exception(e.getMessage()+" : "+columnName);
									}
								}
							}
							continue;
						}
						// A read or setter failure is rethrown with the column name appended; the
						// outer catch then wraps it in a DataAccessException.
						try{
							resValue=rs.getObject(columnName);
						}catch(Exception e){
							throw new Exception(e.getMessage()+" : "+columnName);
						}
						
						if(resValue!=null){
							// Converts the JDBC value to the property's type before the reflective
							// setter call.
							resValue=DaoAssistance.resultSetValueConvert(resValue,prop);
							try{
								prop.getWriteMethod().invoke(pojo, resValue);
							}
							
							catch(Exception e){
								throw new Exception(e.getMessage()+" : "+columnName);
							}
						}
					}
				}
				pojoList.add(pojo);
			}
			return pojoList;
		}catch(Exception ex)
		{
			throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		}
		finally
		{
			// Runs on success and failure alike, closing the result set and statement before the
			// connection is released.
			closeResultSetFinal(rs);
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}
	}
	
	/**
	 * Runs the script file named sfgstest and returns the row count of T_D_CK_SJJY as a string.
	 * Statements in the file are separated by the marker ";qwq", because readFile joins lines with
	 * no separator. File-not-found and other I/O errors are only printed and give null. Any other
	 * failure, including the DataAccessException from exe, is wrapped in a new
	 * DataAccessException.
	 */
	public String insertByTableName(){
		String resultCount = null;
		try {
			String sqls=readFile("sfgstest");
			// For a body "insert into a values(1);qwq insert into a values(2)" the split gives two
			// statements, and the second starts with a space.
			resultCount=Integer.toString(this.exe(sqls.split(";qwq")));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch(Exception ex)
		{
			ex.printStackTrace();
				throw new DataAccessException("查询失败：" + ex.getMessage(), ex);
		}
		return resultCount;
	}	
	
	/**
	 * Executes each statement in file order on one Statement over a fresh connection, then counts
	 * every row in T_D_CK_SJJY. The count covers the whole table, not only the rows added here.
	 */
	private int exe(String[] sqls)throws Exception{
		Statement pstmt = null;
		Connection conn = null;
		String _sql="";
		int rowCount=0;
		try
		{

			conn = this.loadNewConnection();
			pstmt = conn.createStatement();
			for (String sql:sqls) {
				// Only an entry that is exactly one space is skipped; an empty entry, or any other
				// whitespace, is still sent to the database.
				if(!sql.equals(" ")){
					logger.log(sql);
					// Remembers the statement being run so that a failure message can name it.
					_sql=sql;
					pstmt.execute(sql);	
				}
			}
			ResultSet resultSet = pstmt.executeQuery("select count(*) as rowCount from T_D_CK_SJJY");
			resultSet.next();
			rowCount = resultSet.getInt("rowCount");
			return rowCount;
		}
		catch(Exception ex)
		{
			throw new DataAccessException("插入失败：\n" + _sql + "\n" + ex.getMessage(), ex);
		}
		finally
		{
			closeStatementFinal(pstmt);
			releaseConnection(conn);
		}	
	}
	
	/**
	 * Reads a CLOB column as text line by line, putting "\n" between lines but not after the last,
	 * so "a\r\nb\n" comes back as "a\nb". A null CLOB gives "". SQL and I/O errors are printed and
	 * the text read so far is returned, so the result is never null.
	 */
	private String getColValue(ResultSet rs,String name){
		StringBuffer strBuff = new StringBuffer();
		
			Clob clob = null;
			try {
				clob = rs.getClob(name);
				try {
					if (clob == null) return "";
					
					BufferedReader br = new BufferedReader(clob.getCharacterStream());
					String line = br.readLine();
	
					while (line != null) {
						strBuff.append(line);
						line = br.readLine();
	
						if (line != null)
							strBuff.append("\n");
					}
					br.close();
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		return strBuff.toString();
	}
	
	/**
	 * Builds one string from the file under the "ysssjqy" store path. Lines that are blank or
	 * start with "--" after trimming are dropped, and the rest are appended with no newline. A
	 * statement spread over several lines therefore needs whitespace at the end of a line or the
	 * start of the next, or words run together. If the file does not exist, the result is "".
	 */
	private String readFile(String fileName) throws FileNotFoundException, IOException{
		StringBuffer sql = new StringBuffer();
		
		File file = null;
		//获取文件路径及名称---开始
		FileStorePathUtil fileUtil = new FileStorePathUtil("ysssjqy");
		String fileUrl =fileUtil.getFilePath()+fileName;
		//获取文件路径及名称---结束
		file = saxUtil.getFile(fileUrl);
		if (file.exists()) {
			InputStreamReader  read=new InputStreamReader(new FileInputStream(file),"UTF-8");
			BufferedReader bufferedReader=new  BufferedReader(read);
			String content = "";
			while ((content = bufferedReader.readLine() ) != null) {
				   if(content.trim().equals("") || content.trim().startsWith("--")){ // 去找文件中的注释---，如果是就不把这行sql语句读入到buffer中
				         
				   }else { 
				       sql.append(content);     
				   }
			}
			read.close();					
			this.logger.log(sql.toString());
		}
		return sql.toString();
	}
	
	  /**
	   * Updates only the first pojo in the list, inside its own transaction. A null or empty list
	   * raises InvalidParametersException, which the catch wraps.
	   */
	  @Override
	  public <T extends BasePojo> void updateById(List<T> pojoList)
	    throws DataAccessException{
	    Connection conn = null;
	    boolean bTrans = false;
	    
	    try {
	      if(pojoList == null || pojoList.size()==0){
	        throw new InvalidParametersException("baseBean数据实例不能为空");
	      }
	      
	      conn = this.loadNewConnection();
	      
	      // bTrans is still false here, so this turns autocommit off; it becomes true right after,
	      // so the finally block knows a transaction is open.
	      conn.setAutoCommit(bTrans);
	      
	      bTrans = true;
	      
	      this.updateById(pojoList.get(0), conn);
	      
	      conn.commit();
	      
	      // bTrans is true at this point, so this turns autocommit back on after the commit, and
	      // bTrans then drops to false. Any failure before this leaves bTrans true for
	      // endTransFinal.
	      conn.setAutoCommit(bTrans);
	      
	      bTrans = false;
	      
	    } catch (Exception ex) {
			throw new DataAccessException("更新失败：" + ex.getMessage(), ex);
		} finally {
	      endTransFinal(conn, bTrans);
	      
	      releaseConnection( conn );
	      
	    }      
	  }
	  
	  /**
	   * Same transaction pattern as the list update, deleting only by the first pojo's C_CK_CODE.
	   */
	  @Override
	  public <T extends BasePojo> void deleteById(List<T> pojoList)
	    throws DataAccessException{
	    Connection conn = null;
	    boolean bTrans = false;
	    
	    try {
	      if(pojoList == null || pojoList.size()==0){
	        throw new InvalidParametersException("baseBean数据实例不能为空");
	      }
	      
	      conn = this.loadNewConnection();
	      
	      conn.setAutoCommit(bTrans);
	      
	      bTrans = true;
	      
	      this.deleteById(pojoList.get(0), conn);
	      
	      conn.commit();
	      
	      conn.setAutoCommit(bTrans);
	      
	      bTrans = false;
	      
	    } catch (Exception ex) {
			throw new DataAccessException("更新失败：" + ex.getMessage(), ex);
		} finally {
	      endTransFinal(conn, bTrans);
	      
	      releaseConnection( conn );
	      
	    }      
	  }
	  
	  /**
	   * Writes the pojo's name, both CLOB texts, parameter result and group code to every
	   * T_D_CK_SJJY row whose C_CK_CODE matches. It uses the caller's connection and neither
	   * commits nor closes it. The cast sits outside the try, so a pojo that is not an SFGSPojo
	   * throws ClassCastException unwrapped.
	   */
	  @Override
	  public <T extends BasePojo>void  updateById(T basePojo, Connection conn)
	    throws DataAccessException
	  {
	    SFGSPojo sfgspojo = (SFGSPojo)basePojo;
	    StringBuffer buf = new StringBuffer();
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;
	    
	    try{
	      // Date handling through AutoDateProc runs only for IEffectivable pojos, and only when
	      // the inherited n_check is 0. It works on the same connection as the update.
	      if((basePojo) instanceof IEffectivable){
	        if(n_check==0){
	          autDateProc = new AutoDateProc(dbNameResolver, sqlbuilder, conn);
	          autDateProc.inEffectiveDate((ParamPojo)basePojo);
	          autDateProc.effectiveData((ParamPojo)basePojo);
	        }
	      }
	      
	      buf.append("UPDATE T_D_CK_SJJY SET ");
	      buf.append("C_CK_NAME = ?, ");
	      buf.append("C_CK_SENTENCE = ?, ");
	      buf.append("C_CK_HANDLE = ?, ");
	      buf.append("C_CK_P_NAME = ?, ");
	      buf.append("C_GROUP_CODE = ? ");
	      // C_CK_CODE is bound only in WHERE and is never changed here; C_IDEN is not touched.
	      buf.append(" WHERE C_CK_CODE = ? ");
	      
	      pstmt = conn.prepareStatement(buf.toString());
	      
	      pstmt.setString(1, sfgspojo.getC_CK_NAME());

	      // The two CLOB parameters are passed as character streams with their string length; a
	      // null value is bound as SQL NULL.
	      if(sfgspojo.getC_CK_SENTENCE()==null){
	        pstmt.setNull(2, Types.CLOB);
	      }else{
	      StringReader strClob=new StringReader(sfgspojo.getC_CK_SENTENCE());
	      pstmt.setCharacterStream(2, strClob, sfgspojo.getC_CK_SENTENCE()=="" ?0:sfgspojo.getC_CK_SENTENCE().length());
	      }
	      
	      if(sfgspojo.getC_CK_HANDLE()==null){
	        pstmt.setNull(3, Types.CLOB);
	      }else{
	      StringReader strClob1=new StringReader(sfgspojo.getC_CK_HANDLE());
	      pstmt.setCharacterStream(3, strClob1, sfgspojo.getC_CK_HANDLE()=="" ?0:sfgspojo.getC_CK_HANDLE().length());
	      }
	      
	      pstmt.setString(4, sfgspojo.getC_CK_P_NAME());
	      
	      pstmt.setString(5, sfgspojo.getC_GROUP_CODE());
	      
	      pstmt.setString(6, sfgspojo.getC_CK_CODE());
	      
	      pstmt.executeUpdate();

	      
	    }catch(Exception ex)
	      {
	        throw new DataAccessException("更新失败：" + ex.getMessage(), ex);
	      }
	      finally
	      {
	        this.closeResultSetFinal(rs);
	        this.closeStatementFinal(pstmt);
	        StringUtil.clearStringBuffer(buf);  
	      }
	    }
	  
	  /**
	   * Deletes every T_D_CK_SJJY row whose C_CK_CODE equals the pojo's, on the caller's
	   * connection and without a commit. For IEffectivable pojos, the same date handling as in the
	   * update runs first.
	   */
	  @Override
	  public <T extends BasePojo>void  deleteById(T basePojo, Connection conn)
	    throws DataAccessException
	  {
	    SFGSPojo sfgspojo = (SFGSPojo)basePojo;
	    StringBuffer buf = new StringBuffer();
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;
	    
	    try{
	      if((basePojo) instanceof IEffectivable){
	        if(n_check==0){
	          autDateProc = new AutoDateProc(dbNameResolver, sqlbuilder, conn);
	          autDateProc.inEffectiveDate((ParamPojo)basePojo);
	          autDateProc.effectiveData((ParamPojo)basePojo);
	        }
	      }
	      
	      buf.append("delete T_D_CK_SJJY ");
	      buf.append(" WHERE C_CK_CODE = ? ");
	      
	      pstmt = conn.prepareStatement(buf.toString());
	      
	      pstmt.setString(1, sfgspojo.getC_CK_CODE());

	      pstmt.execute();
	      
	    }catch(Exception ex)
	      {
	        throw new DataAccessException("删除失败：" + ex.getMessage(), ex);
	      }
	      finally
	      {
	        this.closeResultSetFinal(rs);
	        this.closeStatementFinal(pstmt);
	        StringUtil.clearStringBuffer(buf);  
	      }
	    }
	 
}
