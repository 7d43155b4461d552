// Stand-in for the engine's native side of InterfaceForNDK.callCppFunction: a Robolectric shadow
// that prints each call as one line and keeps it in `received` for a run to read.
package org.cocos2dx.lib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(InterfaceForNDK.class)
public class ShadowInterfaceForNDK {
	public static final List<String> received = new CopyOnWriteArrayList<String>();

	@Implementation
	protected static int callCppFunction(int id, int tag, String param) {
		String line = id + "," + tag + ",\"" + param + "\"";
		System.out.println("engine received: " + line);
		received.add(line);
		return 0;
	}
}
