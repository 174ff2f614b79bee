package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One run of a chain of push-token steps (Nodes). It records the steps in the order they ran,
 * which of them have been processed, which wait for other steps, and the step whose outcome
 * decides which children run next. The run ends when a step without children is reached or the
 * run is cancelled; then the callback is told once.
 */
public class TokenRequest {
    /**
     * Told when a run ends, with the run so that it can read the steps that ran.
     */
    public interface Callback {
        void onFinished(TokenRequest tokenRequest);
    }

    private final List<Node> nodes = new ArrayList<>();

    private final Set<Node> processed = new HashSet<>();

    private final Set<Node> pending = new HashSet<>();

    private Node currentToken;

    private Callback callback;

    private boolean running;

    private boolean cancelled;

    private boolean ended;

    /**
     * Starts a new run from the root step; what an earlier run recorded is dropped.
     */
    public void execute(Node root) {
        synchronized (this) {
            nodes.clear();
            processed.clear();
            pending.clear();
            currentToken = null;
            cancelled = false;
            ended = false;
            running = true;
        }
        root.visit(this);
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /**
     * Asks the run to stop: the steps still to come end it instead of running.
     */
    public synchronized void cancel() {
        cancelled = true;
    }

    /**
     * Marks the run as over, so that a new one may start.
     */
    public synchronized void finish() {
        running = false;
    }

    public synchronized boolean isFinished() {
        return cancelled || ended;
    }

    public synchronized Callback getCallback() {
        return callback;
    }

    public synchronized void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The steps in the order they were processed.
     */
    public synchronized List<Node> getNodes() {
        return new ArrayList<>(nodes);
    }

    public synchronized void markVisited(Node node) {
        if (processed.add(node)) {
            nodes.add(node);
        }
        pending.remove(node);
    }

    public synchronized boolean isProcessed(Node node) {
        return processed.contains(node);
    }

    /**
     * Notes a step that has been reached but waits for its other parents.
     */
    public synchronized void markPending(Node node) {
        if (!processed.contains(node)) {
            pending.add(node);
        }
    }

    /**
     * Makes the step the one whose outcome (its type) selects the children visited next.
     */
    public synchronized void pushNode(Node node) {
        currentToken = node;
    }

    public synchronized Node getCurrentToken() {
        return currentToken;
    }

    /**
     * Ends the run; the callback is told on the first call only.
     */
    public void setResult(boolean result) {
        Callback toNotify;
        synchronized (this) {
            if (ended) {
                return;
            }
            ended = true;
            toNotify = callback;
        }
        if (toNotify != null) {
            toNotify.onFinished(this);
        }
    }
}
