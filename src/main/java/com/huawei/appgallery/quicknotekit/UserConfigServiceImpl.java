/*
 * Implements ConfigService by creating a TaskCompletion, giving it to ConfigValuesManager to
 * complete, and returning its task to the caller. The no-argument fetch is the same as passing
 * false for forceRefresh.
 */
package com.huawei.appgallery.quicknotekit;

@ApiBinding(uri = ConfigService.class)
public class UserConfigServiceImpl implements ConfigService {
    @Override
    public Task<StringLookup> fetchUserConfig() {
        TaskCompletion<StringLookup> config = new TaskCompletion<>();
        ConfigValuesManager.getInstance().requestConfig(config, false);
        return config.getTask();
    }

    @Override
    public Task<StringLookup> fetchUserConfig(boolean forceRefresh) {
        TaskCompletion<StringLookup> config = new TaskCompletion<>();
        // The task returned below finishes only when ConfigValuesManager completes this
        // TaskCompletion.
        ConfigValuesManager.getInstance().requestConfig(config, forceRefresh);
        return config.getTask();
    }
}
