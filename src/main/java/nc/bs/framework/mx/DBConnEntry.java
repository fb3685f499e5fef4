/*
 * Builds, once at construction, a text table of database connection counters. It writes one row
 * per data source known to DataSourceMetaMgr, with name, driver class, maximum, minimum and used
 * connections, all read from the DB_CONNECT counter registered under that data source name.
 */
package nc.bs.framework.mx;

import nc.bs.framework.ds.DataSourceMeta;
import nc.bs.framework.ds.DataSourceMetaMgr;
import nc.bs.framework.mx.counter.CounterRegister;
import nc.bs.framework.mx.counter.ICounter;

public class DBConnEntry implements IEntry{
	
	private static final long serialVersionUID = 1434912289383476220L;
	
	private String message;
	
	public DBConnEntry(){
		DataSourceMeta[] metas = DataSourceMetaMgr.getInstance().getDataSourceMetas();
		StringBuffer buffer = new StringBuffer();
		for(DataSourceMeta meta : metas){
			String dsname = meta.getDataSourceName();
			ICounter dbCounter = CounterRegister.getInstance().getCounter("DB_CONNECT", dsname);
			// Columns are left-aligned and padded to 5, 50, 10, 10 and 10 characters, separated by
			// tabs, and each row ends in CRLF.
			buffer.append(String.format("%-5s\t%-50s\t%-10s\t%-10s\t%-10s\r\n",dsname,dbCounter.getAttribute("driverClassName"),dbCounter.getAttribute("maxConn"),dbCounter.getAttribute("minConn"),dbCounter.getAttribute("usedConn")));
		}
		this.message = buffer.toString();
	}

	public String getMessage() {
		
		return message;
	}

	public boolean reserve() {
		return true;
	}
}
