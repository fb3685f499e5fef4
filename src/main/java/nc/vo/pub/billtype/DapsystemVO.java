package nc.vo.pub.billtype;

import java.util.ArrayList;

import nc.vo.pub.NullFieldException;
import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDateTime;

/**
 * Value object for one row of table dap_dapsystem, keyed by systypecode. It is a single table with
 * no parent record.
 */
public class DapsystemVO extends SuperVO {			
	public String systypecode;
	public String def1;
	public String def2;
	public String def3;
	public Integer dr;
	public UFBoolean isaccount;
	public UFBoolean isitem;
	public String resourceid;
	public String systypename;
	public UFDateTime ts;
	public Integer usebusitype;
	public String module;
	public String funcode;
	/**
	 * @return Returns the funcode.
	 */
	public String getFuncode() {
		return funcode;
	}
	/**
	 * @param funcode The funcode to set.
	 */
	public void setFuncode(String funcode) {
		this.funcode = funcode;
	}
	/**
	 * @return Returns the module.
	 */
	public String getModule() {
		return module;
	}
	/**
	 * @param module The module to set.
	 */
	public void setModule(String module) {
		this.module = module;
	}
	
	
	/**
	 * def1 属性。
	 * 
	 */
	public String getDef1() {
			return def1;
	}
		
		/**
		 * def2 属性。
		 * 
		 */
	public String getDef2() {
			return def2;
	}
		
		/**
		 * def3 属性。
		 * 
		 */
	public String getDef3() {
			return def3;
	}
		
		/**
		 * dr 属性。
		 * 
		 */
	public Integer getDr() {
			return dr;
	}
		
		/**
		 * isaccount 属性。
		 * 
		 */
	public UFBoolean getIsaccount() {
			return isaccount;
	}
		
		/**
		 * isitem 属性。
		 * 
		 */
	public UFBoolean getIsitem() {
			return isitem;
	}
		
		/**
		 * resourceid 属性。
		 * 
		 */
	public String getResourceid() {
			return resourceid;
	}
		
		/**
		 * systypename 属性。
		 * 
		 */
	public String getSystypename() {
			return systypename;
	}
		
		/**
		 * ts 属性。
		 * 
		 */
	public UFDateTime getTs() {
			return ts;
	}
		
		/**
		 * usebusitype 属性。
		 * 
		 */
	public Integer getUsebusitype() {
			return usebusitype;
	}
		
		/**
		 * def1 属性。
		 * @param newDef1 新值。
		 */
	public void setDef1(String newDef1) {
				def1 = newDef1;
	}
		
		/**
		 * def2 属性。
		 * @param newDef2 新值。
		 */
	public void setDef2(String newDef2) {
				def2 = newDef2;
	}
		
		/**
		 * def3 属性。
		 * @param newDef3 新值。
		 */
	public void setDef3(String newDef3) {
				def3 = newDef3;
	}
		
		/**
		 * dr 属性。
		 * @param newDr 新值。
		 */
	public void setDr(Integer newDr) {
				dr = newDr;
	}
		
		/**
		 * isaccount 属性。
		 * @param newIsaccount 新值。
		 */
	public void setIsaccount(UFBoolean newIsaccount) {
				isaccount = newIsaccount;
	}
		
		/**
		 * isitem 属性。
		 * @param newIsitem 新值。
		 */
	public void setIsitem(UFBoolean newIsitem) {
				isitem = newIsitem;
	}
		
		/**
		 * resourceid 属性。
		 * @param newResourceid 新值。
		 */
	public void setResourceid(String newResourceid) {
				resourceid = newResourceid;
	}
		
		/**
		 * systypename 属性。
		 * @param newSystypename 新值。
		 */
	public void setSystypename(String newSystypename) {
				systypename = newSystypename;
	}
		
		/**
		 * ts 属性。
		 * @param newTs 新值。
		 */
	public void setTs(UFDateTime newTs) {
				ts = newTs;
	}
		
		/**
		 * usebusitype 属性。
		 * @param newUsebusitype 新值。
		 */
	public void setUsebusitype(Integer newUsebusitype) {
				usebusitype = newUsebusitype;
	}
		
	
		
	
	 /** 
		* 验证对象各属性之间的数据逻辑正确性。
	*/
	
			public void validate() throws ValidationException {
				//非空字段
				ArrayList errFields = new ArrayList(); 
		    	// Only systypecode is required. All other fields, including module and funcode,
		    	// may be null and still pass validation.
		    	if(systypecode == null)
		    		errFields.add(new String("systypecode"));
	    		StringBuffer message = new StringBuffer();
	    		message.append("下列字段不能为空:");
				// Missing field names are appended after the fixed prefix, separated by commas.
				if(errFields.size() > 0)
				{
		    		String[] temp = (String[])errFields.toArray( new String[0] );
		    		message.append(temp[0]);
		     		for(int i=1;i<temp.length;i++)
		     		{
		      			message.append(",");
		       			message.append(temp[i]);
		     		}
		    		// Thrown only when a required field is null; otherwise validate returns
		    		// normally.
		    		throw new NullFieldException(message.toString());
		    	}
			}
	
		
		/**
		 * 返回父VO的主键字段的名称
		 * @return java.lang.String 父VO的主键字段的名称,如果是单表，返回null
		 */
		
		public String getParentPKFieldName() {
			return null;
		}
		
		
		
		/**
		 * 返回主键字段的名称
		 * @return java.lang.String 保存主键值的属性名称
		 */
		
		public String getPKFieldName() {
			// Must equal the name of the key field, since this string names the attribute holding
			// the key.
			return "systypecode";
		}
		
		
		
		/**
		 * 返回表名称
		 * @return 该VO对象所对应的表名称
		 */
		
		public String getTableName() {
			return "dap_dapsystem";
		}
		
		
		
		/**
		 * Leaves systypecode null, so validate fails until the key is set.
		 */
		public DapsystemVO() {
			super();	
		}    
                
		
		    /** 
		    * 属性systypecode的Getter方法.属性名：主键ID 
		    */
		
        public String getSystypecode () {
            return systypecode;
        }   
		
		    /** 
		    * 属性systypecode的Setter方法.属性名：主键ID 
		    */
		

        public void setSystypecode (String systypecode) {
            this.systypecode = systypecode;
        }                  
                				

	
	/**
	 * 使用主键进行初始化的构造子。
	 * @param newSystypecode String
	 */
	public DapsystemVO(String newSystypecode) {
		super();
		systypecode = newSystypecode;
	}


    /** 
	 * <p>取得主键字段.
	 * @return java.lang.String
	 */
    public String getPrimaryKey() {
        // getPrimaryKey/setPrimaryKey and getSystypecode/setSystypecode share one field.
        return systypecode;
    }
    /** 
	 * <p>设置主键字段.
	 * @param newSystypecode java.lang.String
	 */
    public void setPrimaryKey(String newSystypecode) {
		systypecode = newSystypecode;
    }

    /** 
	  * 返回实体名称。
	  * @return java.lang.String
	  */
	public String getEntityName(){
	   	return "Dapsystem";
	}

    /** 
	  * 返回系统类型名称 
	  */
    public String toString() {
        // Returns the display name, not the key, and returns null when systypename is unset.
        return systypename;
    }		
}
