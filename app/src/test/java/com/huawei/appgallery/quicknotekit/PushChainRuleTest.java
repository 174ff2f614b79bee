package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The rule graph the push start and stop chains run on: a step's outcome picks the children it
 * visits (0 success, 1 failure, 2 always), and a join step waits for all its parents unless one of
 * them succeeded.
 */
public class PushChainRuleTest {
    private static PushTask step(int outcome) {
        return new PushTask() {
            @Override
            public int execute(TokenRequest request) {
                return outcome;
            }
        };
    }

    private static List<Node> run(Node root) {
        TokenRequest request = new TokenRequest();
        List<Node> finished = new ArrayList<>();
        request.setCallback(done -> finished.addAll(done.getNodes()));
        request.execute(root);
        return finished;
    }

    @Test
    public void outcomeSelectsTheBranch() {
        Node root = step(1);
        Node onSuccess = step(0);
        Node onFailure = step(0);
        root.addChild(0, onSuccess);
        root.addChild(1, onFailure);

        assertEquals(Arrays.asList(root, onFailure), run(root));
    }

    @Test
    public void joinWaitsForEveryFailedParent() {
        Node root = step(0);
        Node first = step(1);
        Node second = step(1);
        Node join = new ZeroPositionMatcher();
        root.addChild(2, first);
        root.addChild(2, second);
        first.addChild(2, join);
        second.addChild(2, join);

        assertEquals(Arrays.asList(root, first, second, join), run(root));
    }
}
