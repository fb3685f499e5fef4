/*
 * Starts one server for the whole class and reaches it only through the two remote interfaces
 * looked up in startServer: the service for writes and the query service for reads. The helpers
 * build tree rows (navi), insert a flow together with its tree row in one call (flow), and read
 * results back as short strings (names, rows) or as counts (nodesOf), so each test can assert on
 * plain text. All tests share one database and none deletes what it wrote, so each test works with
 * its own user ids and its own directory names.
 */
package nc.bs.sm.flowdesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import nc.bs.framework.comn.TestWebApp;
import nc.itf.uap.sf.IBusiFlowDesktopQueryService;
import nc.itf.uap.sf.IBusiFlowDesktopService;
import nc.vo.sm.flowdesktop.BusiFlowNodesVO;
import nc.vo.sm.flowdesktop.BusiFlowVO;
import nc.vo.sm.flowdesktop.BusiNavigationVO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules under the flow maintenance: a flow's cascade delete, the order the tree's drag and
 * drop writes, and which rows a user's desktop gets; called as the client calls the server (the
 * web application in Jetty on a fresh in-memory database).
 */
public class BusiFlowDesktopServiceTest {

	/**
	 * Started once in startServer and stopped in stopServer; the null check there covers a start
	 * that threw before assigning it.
	 */
	private static TestWebApp webapp;

	private static IBusiFlowDesktopService service;

	private static IBusiFlowDesktopQueryService query;

	@BeforeClass
	public static void startServer() throws Exception {
		webapp = TestWebApp.start(TestWebApp.home("flowservice-test-home", TestWebApp.memoryDatabase("flowservicetest")), 0);
		service = (IBusiFlowDesktopService) webapp.clientLookup(IBusiFlowDesktopService.class.getName());
		query = (IBusiFlowDesktopQueryService) webapp.clientLookup(IBusiFlowDesktopQueryService.class.getName());
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (webapp != null)
			webapp.stop();
	}

	/**
	 * Builds an unsaved tree row; pk_corp is set only when a user id is given, so a preset row
	 * (user null) carries no corporation. In this class type 1 is used for directories and type 2
	 * for flows.
	 */
	private static BusiNavigationVO navi(String iscustom, String userid, String parentpk, String name, int type) {
		BusiNavigationVO vo = new BusiNavigationVO();
		vo.setIscustom(iscustom);
		vo.setUserid(userid);
		vo.setPk_corp(userid == null ? null : "1001");
		vo.setParentpk(parentpk);
		vo.setName(name);
		vo.setType(Integer.valueOf(type));
		return vo;
	}

	/**
	 * Inserts a flow and its type-2 tree row under parentpk. Every flow gets the nodes f1 and f2
	 * plus one node per listed subflow key, which is why nodesOf counts 3 for a flow with one
	 * subflow and 2 for a flow with none. The returned row carries the new flow's key in
	 * pk_busiworkflow.
	 */
	private static BusiNavigationVO flow(String userid, String parentpk, String name, String... subflows) throws Exception {
		BusiFlowVO flow = new BusiFlowVO();
		flow.setName(name);
		flow.setWfchart("<BizFlow/>".getBytes());
		return service.insertFlow(navi("1", userid, parentpk, name, 2), flow, new ArrayList<String>(Arrays.asList("f1", "f2")),
				new ArrayList<String>(Arrays.asList(subflows)));
	}

	/**
	 * Joins the names in the order the server returned them, so one assertion checks both which
	 * rows came back and their order.
	 */
	private static String names(BusiNavigationVO[] vos) {
		StringBuilder sb = new StringBuilder();
		for (BusiNavigationVO vo : vos)
			sb.append(vo.getName()).append(' ');
		return sb.toString().trim();
	}

	/**
	 * Counts the node rows of one flow by scanning every node row the query service returns.
	 */
	private static int nodesOf(String pk) throws Exception {
		int n = 0;
		for (BusiFlowNodesVO vo : query.queryAllFlowNodeVOs())
			n += pk.equals(vo.getPk_busiworkflow()) ? 1 : 0;
		return n;
	}

	@Test
	public void cascadeDeleteTakesTheFlowItsNodesAndItsTreeRow() throws Exception {
		// The directory is a preset row (iscustom 0, no user), while both flows below belong to
		// u8.
		String dir = service.insertNavigationVO(navi("0", null, null, "Sales", 1));
		BusiNavigationVO sub = flow("u8", dir, "Ship");
		// Order lists Ship as its subflow, so it gets f1, f2 and one node for Ship: 3 nodes.
		BusiNavigationVO main = flow("u8", dir, "Order", sub.getPk_busiworkflow());
		assertEquals(3, nodesOf(main.getPk_busiworkflow()));

		// Repcode 0 marks a delete that went through. Afterwards the flow, its 3 nodes and its
		// tree row are gone, while the subflow Ship keeps its own 2 nodes and its row, so the
		// cascade does not follow subflow links.
		assertEquals("0", service.deleteCasade(main.getPk_busiworkflow()).getRepcode());
		assertNull(query.findFlowVOByPK(main.getPk_busiworkflow()));
		assertEquals(0, nodesOf(main.getPk_busiworkflow()));
		assertEquals(2, nodesOf(sub.getPk_busiworkflow()));
		BusiNavigationVO cond = new BusiNavigationVO();
		cond.setParentpk(dir);
		assertEquals("Ship", names(query.queryNavigationVOByVO(cond, Boolean.TRUE)));
		assertEquals("a flow that is gone", "1", service.deleteCasade(main.getPk_busiworkflow()).getRepcode());
	}

	@Test
	public void dragAndDropOrderAndParentAreKept() throws Exception {
		// Rows get order codes by insertion within their parent, and rows() renders name, order
		// code and parent marker: A0 B1 under the root, then X0 and Y1 under A.
		String a = service.insertNavigationVO(navi("1", "u9", null, "A", 1));
		String b = service.insertNavigationVO(navi("1", "u9", null, "B", 1));
		BusiNavigationVO x = flow("u9", a, "X");
		BusiNavigationVO y = flow("u9", a, "Y");
		assertEquals("new rows go last", "A0 B1 X0@A Y1@A", rows(a, b));

		// the tree moves directory B before A, and flow Y into B
		BusiNavigationVO[] moved = { navi("1", "u9", null, "B", 1), navi("1", "u9", null, "A", 1), y };
		// B's copy never has an order code set, and the result below shows B at 0.
		moved[0].setPk_businavigation(b);
		moved[1].setPk_businavigation(a);
		moved[1].setOrdercode(1);
		y.setParentpk(b);
		y.setOrdercode(0);
		// adjustOrder writes both the order and the parent of each passed row. Y moves to B with
		// order 0, while X, which is not passed, keeps parent A and order 0.
		service.adjustOrder(moved);
		assertEquals("B0 A1 X0@A Y0@B", rows(a, b));
		// x is the client's copy returned by insertFlow, so this checks the local object and not
		// the server's row.
		assertEquals(a, x.getParentpk());

		// the tree keeps only the key of a new directory, so its copy still says order 0
		BusiNavigationVO c = navi("1", "u9", null, "C", 1);
		// Only the key returned by the insert goes back into the client's copy.
		c.setPk_businavigation(service.insertNavigationVO(c));
		c.setName("D");
		// The update leaves D at order 2, after B0 and A1, so a rename does not take its position
		// from the copy's order code.
		service.updateNavigationVO(c);
		assertEquals("a renamed row keeps its place", "B0 A1 D2 X0@A Y0@B", rows(a, b));
	}

	/** The user's rows: name, order and directory, directories first, in the server's order. */
	private static String rows(String a, String b) throws Exception {
		// The login map carries the user and the corporation; 1001 matches the pk_corp that navi
		// sets for user rows.
		HashMap<String, String> login = new HashMap<String, String>();
		login.put("userid", "u9");
		login.put("corpid", "1001");
		StringBuilder dirs = new StringBuilder(), flows = new StringBuilder();
		// Only u9's rows are kept, because the login result also holds preset rows. Directories
		// and flows go into separate builders, so directories come first and each group keeps the
		// server's order; @? marks a parent that is neither A nor B.
		for (BusiNavigationVO vo : service.queryNavigationVOsByLogin(login))
			if ("u9".equals(vo.getUserid()))
				(vo.getParentpk() == null ? dirs : flows).append(' ').append(vo.getName()).append(vo.getOrdercode())
						.append(vo.getParentpk() == null ? "" : vo.getParentpk().equals(a) ? "@A" : vo.getParentpk().equals(b) ? "@B" : "@?");
		return (dirs.toString() + flows).trim();
	}

	@Test
	public void aUserGetsThePresetRowsAndOnlyTheirOwn() throws Exception {
		// u1 and u2 share corporation 1001, so the result must be filtered by user and not only by
		// corporation.
		service.insertNavigationVO(navi("1", "u1", null, "Mine", 1));
		service.insertNavigationVO(navi("1", "u2", null, "Theirs", 1));
		HashMap<String, String> login = new HashMap<String, String>();
		login.put("userid", "u1");
		login.put("corpid", "1001");
		String got = names(service.queryNavigationVOsByLogin(login));
		// The message is the whole list, so a failure shows what came back; contains is used
		// because preset rows appear too.
		assertEquals(got, true, got.contains("Mine") && !got.contains("Theirs"));
	}
}
