// Stand-in for the Egame carrier billing SDK: the callbacks of the exit dialog.
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
