// Stand-in for Genius-Android kit-handler (net.qiujuer.genius.kit.handler): a task without result.
package net.qiujuer.genius.kit.handler.runable;

public interface Action {
    void call();
}
