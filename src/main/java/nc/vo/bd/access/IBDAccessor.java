package nc.vo.bd.access;

import nc.vo.pub.BusinessException;

/**
 * Reads the records of one kind of base document.
 */
public interface IBDAccessor {

	/**
	 * Every record of the kind. The corp accessor reads them from the group corp down.
	 */
	BddataVO[] getAllDocs() throws BusinessException;

	/** All records below the given one, at any depth. */
	BddataVO[] getChildDocs(String pk) throws BusinessException;
}
