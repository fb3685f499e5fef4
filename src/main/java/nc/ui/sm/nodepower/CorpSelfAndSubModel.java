/*
 * Supplies a reference tree of the login company and those of its child companies that have
 * accounts. getData builds one row per node in the column order code, name, corp, fatherpk, which
 * matches the visible fields followed by the hidden ones. The tree is linked through fatherpk and
 * corp. Children come from CorpBufferClass.getChildCorps, and each child is checked with a
 * separate server lookup.
 */
package nc.ui.sm.nodepower;

import java.util.Vector;

import nc.bs.framework.common.NCLocator;
import nc.itf.uap.bd.corp.ICorpQry;
import nc.ui.bd.ref.AbstractRefTreeModel;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvironment;
import nc.vo.bd.CorpVO;
import nc.vo.bd.access.BddataVO;

public class CorpSelfAndSubModel extends AbstractRefTreeModel {
	public String[] getFieldCode() {
		return new String[] { "code", "name" };
	}

	public String[] getFieldName() {
		return new String [] {
				NCLangRes.getInstance().getStrByID("common","UC000-0000417"),
				NCLangRes.getInstance().getStrByID("common","UC000-0000414")
			};
	}

	public String[] getHiddenFieldCode() {
		return new String[] {"corp", "fatherpk"};
	}

	public String getFatherField() {
		return "fatherpk";
	}

	public String getChildField() {
		return "corp";		
	}

	public String getRefTitle() {
		return NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000079");
	}

	public String getTableName() {
		return null;
	}

	public String getPkFieldCode() {
		return "corp";
	}
	
	public java.util.Vector getData() {
		Vector vecData = new Vector();
		CorpVO voLoginCorp = ClientEnvironment.getInstance().getCorporation();
		String sCorpPK = voLoginCorp.getPk_corp();
		Vector vec = new Vector();
		vec.add(voLoginCorp.getUnitcode());
		vec.add(voLoginCorp.getUnitname());
		vec.add(sCorpPK);
		// An empty father key makes the login company the root row.
		vec.add("");
		vecData.add(vec);
		try {			
			ICorpQry iCorpQry = (ICorpQry) NCLocator.getInstance().lookup(
					ICorpQry.class.getName());
			BddataVO voChild[] = CorpBufferClass.getInstance().getChildCorps(sCorpPK);
			// A null child array is treated as no children, leaving only the root row.
			int iLen = voChild == null?0:voChild.length;
			for (int i = 0; i < iLen; i++) {
				CorpVO cvo = iCorpQry.findCorpVOByPK(voChild[i].getCorp());
				// Children without accounts are dropped, but their own children are still added if
				// they qualify.
				if (cvo.getIshasaccount().booleanValue()) {
					vec = new Vector();
					vec.add(voChild[i].getCode());
					vec.add(voChild[i].getName());
					vec.add(voChild[i].getCorp());
					vec.add(voChild[i].getFatherPk());
					vecData.add(vec);
				}
			}
		} catch (Exception e) {
			// On any failure the rows gathered so far, at least the root, are still returned.
			e.printStackTrace();
		}
		return vecData;
	}	

}
