package nc.vo.pub.billtype;

import java.util.ArrayList;

import nc.vo.pub.NullFieldException;
import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDateTime;

/**
 * Value object for one row of table bd_billtype, keyed by pk_billtypecode. getTableName,
 * getPKFieldName and getParentPKFieldName tell SuperVO where and how the row is stored.
 */
public class BilltypeVO extends SuperVO {	
	/**
	 * PK
	 */
	public String pk_billtypecode;
	public String accountclass;
	public Integer billstyle;
	public String billtypename;
	public String checkclassname;
	public String classname;
	public String def1;
	public String def2;
	public String def3;
	public Integer dr;
	public UFBoolean isaccount;
	public UFBoolean isitem;
	public UFBoolean isroot;
	public String nodecode;
	public String referclassname;
	public String systemcode;
	public UFDateTime ts;
	public String wherestring;
	public String parentbilltype;
	
	/**
	 * @return 返回 parentbilltype。
	 */
	public String getParentbilltype() {
		return parentbilltype;
	}
	/**
	 * @param parentbilltype 要设置的 parentbilltype。
	 */
	public void setParentbilltype(String parentbilltype) {
		this.parentbilltype = parentbilltype;
	}
	/**
	 * pk_billtypecode 属性。
	 * @param newPk_billtypecode 新值。
	 */
	public void setPk_billtypecode(String newPk_billtypecode) {
		pk_billtypecode = newPk_billtypecode;
	}
	/**
	 * pk_billtypecode 属性。
	 * @return String 返回值。
	 */
	public String getPk_billtypecode() {
		return pk_billtypecode;
	}
	/**
	 * accountclass 属性。
	 * @return String 返回值。
	 */
	public String getAccountclass() {
		return accountclass;
	}

	/**
	 * billstyle 属性。
	 * @return Integer 返回值。
	 */
	public Integer getBillstyle() {
		return billstyle;
	}

	/**
	 * billtypename 属性。
	 * 
	 */
	public String getBilltypename() {
		return billtypename;
	}

	/**
	 * checkclassname 属性。
	 * 
	 */
	public String getCheckclassname() {
		return checkclassname;
	}

	/**
	 * classname 属性。
	 * 
	 */
	public String getClassname() {
		return classname;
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
	 * isroot 属性。
	 * 
	 */
	public UFBoolean getIsroot() {
		return isroot;
	}

	/**
	 * nodecode 属性。
	 * 
	 */
	public String getNodecode() {
		return nodecode;
	}

	/**
	 * referclassname 属性。
	 * 
	 */
	public String getReferclassname() {
		return referclassname;
	}

	/**
	 * systemcode 属性。
	 * 
	 */
	public String getSystemcode() {
		return systemcode;
	}

	/**
	 * ts 属性。
	 * 
	 */
	public UFDateTime getTs() {
		return ts;
	}

	/**
	 * wherestring 属性。
	 * 
	 */
	public String getWherestring() {
		return wherestring;
	}

	/**
	 * accountclass 属性。
	 * @param newAccountclass 新值。
	 */
	public void setAccountclass(String newAccountclass) {
		accountclass = newAccountclass;
	}

	/**
	 * billstyle 属性。
	 * @param newBillstyle 新值。
	 */
	public void setBillstyle(Integer newBillstyle) {
		billstyle = newBillstyle;
	}

	/**
	 * billtypename 属性。
	 * @param newBilltypename 新值。
	 */
	public void setBilltypename(String newBilltypename) {
		billtypename = newBilltypename;
	}

	/**
	 * checkclassname 属性。
	 * @param newCheckclassname 新值。
	 */
	public void setCheckclassname(String newCheckclassname) {
		checkclassname = newCheckclassname;
	}

	/**
	 * classname 属性。
	 * @param newClassname 新值。
	 */
	public void setClassname(String newClassname) {
		classname = newClassname;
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
	 * isroot 属性。
	 * @param newIsroot 新值。
	 */
	public void setIsroot(UFBoolean newIsroot) {
		isroot = newIsroot;
	}

	/**
	 * nodecode 属性。
	 * @param newNodecode 新值。
	 */
	public void setNodecode(String newNodecode) {
		nodecode = newNodecode;
	}

	/**
	 * referclassname 属性。
	 * @param newReferclassname 新值。
	 */
	public void setReferclassname(String newReferclassname) {
		referclassname = newReferclassname;
	}

	/**
	 * systemcode 属性。
	 * @param newSystemcode 新值。
	 */
	public void setSystemcode(String newSystemcode) {
		systemcode = newSystemcode;
	}

	/**
	 * ts 属性。
	 * @param newTs 新值。
	 */
	public void setTs(UFDateTime newTs) {
		ts = newTs;
	}

	/**
	 * wherestring 属性。
	 * @param newWherestring 新值。
	 */
	public void setWherestring(String newWherestring) {
		wherestring = newWherestring;
	}


	
	 /** 
		* 验证对象各属性之间的数据逻辑正确性。
	*/
	
			public void validate() throws ValidationException {
				//非空字段
				ArrayList errFields = new ArrayList(); 
		    	// Only the primary key is required. Every other field may stay null and still pass
		    	// validation.
		    	if(pk_billtypecode == null)
		    		errFields.add(new String("pk_billtypecode"));
	    		StringBuffer message = new StringBuffer();
	    		message.append("下列字段不能为空:");
				// Missing field names follow the fixed prefix, joined by commas. For example, a
				// null key yields the prefix followed by "pk_billtypecode".
				if(errFields.size() > 0)
				{
		    		String[] temp = (String[])errFields.toArray( new String[0] );
		    		message.append(temp[0]);
		     		for(int i=1;i<temp.length;i++)
		     		{
		      			message.append(",");
		       			message.append(temp[i]);
		     		}
		    		// Thrown only when at least one required field is null; otherwise validate
		    		// returns normally.
		    		throw new NullFieldException(message.toString());
		    	}
			}
	
		
		/**
		 * 返回父VO的主键字段的名称
		 * @return java.lang.String 父VO的主键字段的名称,如果是单表，返回null
		 */
		
		public String getParentPKFieldName() {
			// Null marks this as a single-table VO with no parent record.
			return null;
		}
		
		
		
		/**
		 * 返回主键字段的名称
		 * @return java.lang.String 保存主键值的属性名称
		 */
		
		public String getPKFieldName() {
			// Must equal the name of the field that holds the key, since this string names that
			// attribute.
			return "pk_billtypecode";
		}
		
		
		
		/**
		 * 返回表名称
		 * @return 该VO对象所对应的表名称
		 */
		
		public String getTableName() {
			return "bd_billtype";
		}
		
		
		
		/**
		 * Leaves every field null, so validate throws NullFieldException until a key is set.
		 */
		public BilltypeVO() {
			super();	
		}	
	

	
	/**
	 * 使用主键进行初始化的构造子。
	 * @param newPk_billtypecode String
	 */
	public BilltypeVO(String newPk_billtypecode) {
		super();
		pk_billtypecode = newPk_billtypecode;
	}


    /** 
	 * <p>取得主键字段.
	 * @return java.lang.String
	 */
    public String getPrimaryKey() {
        // getPrimaryKey/setPrimaryKey and getPk_billtypecode/setPk_billtypecode read and write the
        // same field.
        return pk_billtypecode;
    }
    /** 
	 * <p>设置主键字段.
	 * @param newPk_billtypecode java.lang.String
	 */
    public void setPrimaryKey(String newPk_billtypecode) {
		pk_billtypecode = newPk_billtypecode;
    }

    /** 
	  * 返回实体名称。
	  * @return java.lang.String
	  */
	public String getEntityName(){
	   	return "Billtype";
	}

    /** 
	  * 返回单据类型名称 
	  */
    public String toString() {
        // Returns the display name, not the key, and returns null when billtypename is unset.
        return billtypename;
    }
		
}
