/*
 * Node naming an item by a path plus an optional name, and holding a target object, child nodes
 * and a two-way reference list. Nodes are compared by path and name through matches, which also
 * drives equals and so the duplicate check in addReference. The comparator orders nodes by
 * getFullPath.
 */
package unnamed;

import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class PathNode {

	public String path = null;
	public String name = null;
	public String title = null;
	public String description = null;
	public Object target = null;
	public Object value = null;
	private static ZGPathManager pathManager = ZGPathManager.getInstance();
	private Vector children = null;
	public String tag = null;
	public String alias = null;
	public Class type = null;
	private Vector references = null;

	public PathNode(Object target, String path, String title, String name, String description) {
		this.target = target;
		this.path = path;
		this.name = name;
		this.title = title;
		this.description = description;
	}

	public String describeTarget() {
		// target must be non-null. Returns null when the description contains "classDescription",
		// else the description itself.
		String s = ClassDescriptions.describe(target.getClass());

		if (s.indexOf("classDescription") != -1) {
			return null;
		} else {
			return s;
		}
	}

	public static ObjectComparator comparator() {
		return new ObjectComparator() {
			@Override
			public int compare(Object arg1, Object arg2) {
				PathNode predeployable1 = (PathNode) arg1;
				PathNode predeployable2 = (PathNode) arg2;

				return predeployable1.getFullPath().compareTo(predeployable2.getFullPath());
			}
		};
	}

	public boolean hasChildren() {
		// The child list is created only on the first addChild, so this is true only after a child
		// was added, and getChildren needs it to be true.
		return (children != null);
	}

	public void addChild(PathNode child) {
		if (children == null) {
			children = new Vector();
		}

		children.addElement(child);
	}

	public Enumeration getChildren() {
		return children.elements();
	}

	public boolean matches(String pathMatch, String nameMatch) {
		// A match needs both pairs equal and non-null; if any value is null, it matches only when
		// all four are null. E.g. path "a" and name null against "a" and null gives false.
		if (pathMatch == null || path == null || nameMatch == null || name == null) {
			if (pathMatch == null && path == null && nameMatch == null && name == null) {
				return true;
			}
		} else if (pathMatch.equals(this.path) && nameMatch.equals(this.name)) {
			return true;
		}

		return false;
	}

	public boolean equals(Object that) {
		return (that == this || this.matches(((PathNode) that).path, ((PathNode) that).name));
	}

	public String getFullPath() {
		if (name != null) {
			// Paths containing the marker below or starting with "$" are joined as plain strings,
			// e.g. "$X/" plus "f" gives "$X/f". Other paths resolve through File to an absolute
			// path, and with no name the path is returned as is.
			if (path.indexOf("com/zerog/") != -1 || path.startsWith("$")) {
				return (new StringBuffer()).append(path).append(name).toString();
			} else {
				return new File(path, name).getAbsolutePath();
			}
		} else {
			return path;
		}
	}

	@Override
	public String toString() {
		return getFullPath();
	}

	public void addReference(PathNode ref) {
		if (references == null) {
			references = new Vector();
		}

		// Links both ways: a.addReference(b) adds b to a, then calls b.addReference(a), which adds
		// a and calls back. At that point a already contains b, so the recursion stops. A null ref
		// only creates the empty list.
		if (ref != null && !references.contains(ref)) {
			references.addElement(ref);
			ref.addReference(this);
		}
	}
}
