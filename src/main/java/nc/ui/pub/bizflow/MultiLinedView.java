/*
 * Vertex view built on MultiLineVertexView; it adds nothing beyond that superclass's constructor.
 */
package nc.ui.pub.bizflow;

import com.jgraph.components.labels.MultiLineVertexView;

/**
 * 多行文本节点（TextCell.isMultiLined）的视图：文字按节点宽度换行显示。
 */
public class MultiLinedView extends MultiLineVertexView {

	public MultiLinedView(Object cell) {
		super(cell);
	}
}
