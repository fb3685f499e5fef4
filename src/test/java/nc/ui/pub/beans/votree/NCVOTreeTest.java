/*
 * Checks how NCVOTree turns value objects into a Swing tree model, reading the tree only through
 * its root and child nodes. LineVO, OrderVO and TagVO are minimal concrete value objects that give
 * the tree something to walk. One test checks the labels of the head and body nodes of an
 * aggregated object. The other checks that an array property whose first element is null still
 * yields a root.
 */
package nc.ui.pub.beans.votree;

import static org.junit.Assert.assertEquals;

import javax.swing.tree.TreeNode;

import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;

import org.junit.Test;

public class NCVOTreeTest {

	/**
	 * Minimal SuperVO with a single String property; the table, key and entity getters return
	 * fixed values and there is no parent key, so the class can be instantiated and walked.
	 */
	public static class LineVO extends SuperVO {
		private String code;

		public LineVO() {
		}

		LineVO(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getTableName() {
			return "t_line";
		}

		public String getPKFieldName() {
			return "pk_line";
		}

		public String getParentPKFieldName() {
			return null;
		}

		public String getEntityName() {
			return "line";
		}

		public void validate() {
		}
	}

	/**
	 * Holds whatever head and lines it was given and returns them as set.
	 */
	public static class OrderVO extends AggregatedValueObject {
		CircularlyAccessibleValueObject head;
		CircularlyAccessibleValueObject[] lines;

		public CircularlyAccessibleValueObject getParentVO() {
			return head;
		}

		public void setParentVO(CircularlyAccessibleValueObject parent) {
			head = parent;
		}

		public CircularlyAccessibleValueObject[] getChildrenVO() {
			return lines;
		}

		public void setChildrenVO(CircularlyAccessibleValueObject[] children) {
			lines = children;
		}
	}

	@Test
	public void showsAnAggregatedVoAsHeadAndBodyNodes() {
		OrderVO order = new OrderVO();
		order.setParentVO(new LineVO("H"));
		order.setChildrenVO(new LineVO[] { new LineVO("a"), new LineVO("b") });

		NCVOTree tree = new NCVOTree(order);
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		assertEquals(OrderVO.class.getName(), root.toString());
		TreeNode head = root.getChildAt(0);
		// The head value object sits two levels below the head node, and its leaf reads
		// property=value, so a code of "H" shows as "code=H".
		assertEquals("code=H", head.getChildAt(0).getChildAt(0).toString());
		TreeNode body = root.getChildAt(1);
		// The body node is labelled with the element class name and the array length in brackets,
		// so two lines give "...LineVO[2]".
		assertEquals(LineVO.class.getName() + "[2]", body.toString());
		// Child 1 of the body is the second line, "b", whose first child shows its code.
		assertEquals("code=b", body.getChildAt(1).getChildAt(0).toString());
	}

	public static class TagVO extends LineVO {
		public String[] getTags() {
			// The first element is null and the second is not; the test only asserts the root
			// label, so building the tree must get past the null.
			return new String[] { null, "x" };
		}
	}

	@Test
	public void anArrayStartingWithNullIsShown() {
		NCVOTree tree = new NCVOTree(new TagVO());
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		assertEquals(TagVO.class.getName(), root.toString());
	}
}
