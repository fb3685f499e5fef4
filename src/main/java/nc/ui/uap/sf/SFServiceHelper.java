/*
 * Looks up server-side services from NCLocator by their interface name and returns them cast to
 * that interface. Every getter follows the same pattern. A ComponentException from the lookup has
 * its stack trace printed and is then rethrown unchanged, so callers still see the failure. A
 * returned value is therefore whatever the locator produced for that name.
 */
package nc.ui.uap.sf;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.exception.ComponentException;
import nc.itf.uap.bd.corp.ICorp;
import nc.itf.uap.bd.corp.ICorpQry;
import nc.itf.uap.bd.refcheck.IReferenceCheck;
import nc.itf.uap.pa.IPreAlertService;
import nc.itf.uap.pf.IPFResource;
import nc.itf.uap.pub.util.ITemplateDefQry;

/**
 * Holds no state or cache: each getter performs a fresh lookup on every call, so callers wanting
 * reuse must keep the returned reference themselves.
 */
public class SFServiceHelper {

	public static ITemplateDefQry getTemplateDefQry() throws ComponentException {
		ITemplateDefQry templateDefQry = null;
		try {
			templateDefQry = (ITemplateDefQry) NCLocator.getInstance().lookup(
					ITemplateDefQry.class.getName());
		} catch (ComponentException e) {
			e.printStackTrace();
			throw e;
		}
		return templateDefQry;
	}

	public static IPreAlertService getPreAlertService()
			throws ComponentException {
		IPreAlertService preAlertService = null;
		try {
			preAlertService = (IPreAlertService) NCLocator.getInstance()
					.lookup(IPreAlertService.class.getName());
		} catch (ComponentException e) {
			e.printStackTrace();
			throw e;
		}
		return preAlertService;
	}

	public static IPFResource getPfResource() throws ComponentException {
		IPFResource pfResource = null;
		try {
			pfResource = (IPFResource) NCLocator.getInstance().lookup(
					IPFResource.class.getName());
		} catch (ComponentException e) {
			e.printStackTrace();
			throw e;
		}

		return pfResource;
	}

	public static IReferenceCheck getReferenceCheck()
			throws ComponentException {
		IReferenceCheck referenceCheck = null;
		try {
			referenceCheck = (IReferenceCheck) NCLocator.getInstance().lookup(
					IReferenceCheck.class.getName());
		} catch (ComponentException e) {
			e.printStackTrace();
			throw e;
		}
		return referenceCheck;
	}

	/**
	 * Returns the corp query interface; getCorpService below looks up the separate ICorp interface
	 * in the same way.
	 */
	public static ICorpQry getCorpQryService() throws ComponentException {
		ICorpQry corp = null;
		try {
			corp = (ICorpQry) NCLocator.getInstance().lookup(
					ICorpQry.class.getName());
		} catch (ComponentException e) {
			e.printStackTrace();
			throw e;
		}
		return corp;
	}

	public static ICorp getCorpService() throws ComponentException {
		ICorp corp = null;
		try {
			corp = (ICorp) NCLocator.getInstance().lookup(
					ICorp.class.getName());
		} catch (ComponentException e) {
			e.printStackTrace();
			throw e;
		}
		return corp;
	}
}
