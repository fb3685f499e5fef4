/*
 * Carries the selected organization type and organization primary key, plus the company primary
 * key derived from them, from OrgnizeSelectPnl to its listeners. The reference pane is the event
 * source. Every field starts null and is filled in through the setters after construction.
 */
package nc.ui.sm.nodepower;

import java.util.EventObject;

import nc.vo.sm.nodepower.OrgnizeTypeVO;

public class OrgnizeEvent extends EventObject {
       
	private OrgnizeTypeVO voOrgType = null;
	
	private String sOrgPK = null;
	
	private String sCorpPK = null;
	
    public OrgnizeEvent(Object source) {
        super(source);
    }
	public String getOrgPK() {
		return sOrgPK;
	}

	public void setOrgPK(String string) {
		sOrgPK = string;
	}

	public OrgnizeTypeVO getOrgType() {
		return voOrgType;
	}

	public void setOrgType(OrgnizeTypeVO typeVO) {
		voOrgType = typeVO;
	}

	public String getCorpPK() {
		return sCorpPK;
	}

	public void setCorpPK(String string) {
		sCorpPK = string;
	}

}
