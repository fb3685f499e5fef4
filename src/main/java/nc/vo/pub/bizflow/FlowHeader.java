/*
 * Holds a flow's version, creation time and description.
 */
package nc.vo.pub.bizflow;

import java.util.Date;

public class FlowHeader implements java.io.Serializable {
	/**
	 * Defaults to "1.0" and the time the object is built; constructors that take version and
	 * created overwrite both, even with null.
	 */
	private String version = "1.0";
	private Date created = new Date();
	private String description;
	
	
	public FlowHeader() {
		super();
	}
	
	public FlowHeader(String desc) {
		super();
		description = desc;
	}
	
	public FlowHeader(String version, Date created) {
		super();
		this.version = version;
		this.created = created;
	}

	public FlowHeader(String version, Date created, String desc) {
		super();
		this.version = version;
		this.created = created;
		this.description = desc;
	}
	
	/**
	 * @return java.lang.String
	 */
	public String getVersion() {
		return version;
	}
	
	/**
	 * @param version java.lang.String
	 */
	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * @return java.util.Date
	 */
	public Date getCreated() {
		return created;
	}
	
	/**
	 * @param created java.util.Date
	 */
	public void setCreated(Date created) {
		this.created = created;
	}

    /**
     * @param discription The discription to set.
     */
    public void setDiscription(String discription) {
        // setDiscription and getDiscrition are the only ways to reach description after
        // construction; the one- and three-argument constructors also set it.
        this.description = discription;
    }
    
    public String getDiscrition(){
    	return this.description;
    }    
    
}
