// Stand-in for BRVAH 3.x (com.chad.library.adapter.base): a node of a BaseNodeAdapter tree.
package com.chad.library.adapter.base.entity.node;

import java.util.List;

public abstract class BaseNode {
    /**
     * The children shown under this node, or null for a leaf.
     */
    public abstract List<BaseNode> getChildNode();
}
