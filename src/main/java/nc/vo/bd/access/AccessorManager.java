package nc.vo.bd.access;

import nc.bs.framework.common.NCLocator;
import nc.itf.uap.bd.corp.ICorpQry;
import nc.vo.bd.CorpVO;
import nc.vo.pub.BusinessException;

/**
 * Gives the accessor of a base document kind by its id.
 */
public class AccessorManager {

	/** The id of the corp document. */
	public static final String CORP = "00010000000000000031";

	private AccessorManager() {
	}

	/**
	 * The accessor of the document kind, or null for a kind that has none.
	 */
	public static IBDAccessor getAccessor(String bdTypeId) {
		// Only the corp document kind has an accessor. Any other id, null included, gives null.
		return CORP.equals(bdTypeId) ? new CorpAccessor() : null;
	}

	/** The corps, read through the corp query service. */
	private static class CorpAccessor implements IBDAccessor {

		public BddataVO[] getAllDocs() throws BusinessException {
			// All corps are read as the group corp "0001" and everything below it.
			return toBddata(getCorpQry().getSelfAndAllChildCorp("0001"));
		}

		public BddataVO[] getChildDocs(String pk) throws BusinessException {
			return toBddata(getCorpQry().getAllChildCorp(pk));
		}

		private static ICorpQry getCorpQry() {
			return (ICorpQry) NCLocator.getInstance().lookup(ICorpQry.class.getName());
		}

		private static BddataVO[] toBddata(CorpVO[] corps) {
			// A null answer from the service gives an empty array, not null.
			BddataVO[] docs = new BddataVO[corps == null ? 0 : corps.length];
			// The corp key serves as both record key and corp, and fathercorp becomes the parent
			// key.
			for (int i = 0; i < docs.length; i++)
				docs[i] = new BddataVO(corps[i].getPk_corp(), corps[i].getUnitcode(), corps[i].getUnitname(), corps[i]
						.getPk_corp(), corps[i].getFathercorp());
			return docs;
		}
	}
}
