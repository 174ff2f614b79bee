/*
 * Translates text between the two languages fixed in an MLLocalTranslateSetting, either in the
 * caller's thread (syncTranslate) or as a Task chain (asyncTranslate), and downloads the
 * per-language models this needs. Instances are cached per application unique key and setting in a
 * static map guarded by the class lock, and stop removes the entry. Each translate call first
 * picks a pivot: pairs where both codes are in the Chinese code set go through "zh", and other
 * pairs with no "en" side go through "en". Each leg then goes to translateRouted or
 * translateAsyncRouted, which choose between the assets path (empty model path) and a downloaded
 * model file found by MLLocalModelManager. activeTaskCount is raised once per leg and lowered as
 * the worker call for that leg ends, and stop does nothing while it is above zero.
 */
package com.huawei.hms.mlsdk.translate.local;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ContinuationTask;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.language.common.translate.TranslateOptionsParcel;
import com.huawei.hms.ml.language.common.utils.ExceptionUtils;
import com.huawei.hms.ml.language.common.utils.LanguageCodeUtil;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.model.download.MLLocalModelManager;
import com.huawei.hms.mlsdk.model.download.MLModelDownloadListener;
import com.huawei.hms.mlsdk.model.download.MLModelDownloadStrategy;
import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.translate.remote.RemoteTranslator;
import com.huawei.hms.mlsdk.translate.remote.TranslateTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ML Translate Local Translator
 *
 */
public class MLLocalTranslator {

    private static final String TAG = "MLLocalTranslator";

    /**
     * There is one translator per application unique key and setting pair. The map is read and
     * written under the class lock.
     */
    private static final Map<AppSettingHolder<MLLocalTranslateSetting>, MLLocalTranslator> instances =
            new HashMap<AppSettingHolder<MLLocalTranslateSetting>, MLLocalTranslator>();

    /**
     * Supplies the source and target codes read by every translate call and by preparedModel, and
     * forms half of the cache key that stop rebuilds to remove this instance.
     */
    private final MLLocalTranslateSetting translateSetting;

    /**
     * Provides the context for RemoteTranslator and the unique key for the cache, and is passed
     * into every TranslateTask.
     */
    private MLApplication application;

    /**
     * Obtained per application in the constructor; answers whether a model exists, downloads
     * models and finds the most recent local model file.
     */
    private MLLocalModelManager localModelManager;

    /**
     * Strategy built with the factory's defaults, used by preparedModel() when the caller passes
     * none.
     */
    private final MLModelDownloadStrategy defaultDownloadStrategy =
            new MLModelDownloadStrategy.Factory().create();


    /**
     * the count of currently executing task
     */
    private volatile AtomicInteger activeTaskCount = new AtomicInteger(0);

    /**
     * Reached only through getInstance, which stores the new object in the cache map under the
     * class lock.
     */
    private MLLocalTranslator(MLApplication application, MLLocalTranslateSetting setting) {
        this.translateSetting = setting;
        this.application = application;
        this.localModelManager = MLLocalModelManager.getInstance(application);
        SmartLog.d(TAG, "MLLocalTranslator init ok, appName=" + this.application.getAppName()
        );
    }

    /**
     * Returns a task that completes once the given model is on the device: it asks the model
     * manager whether the model exists and starts a download only when it is missing.
     * preparedModel chains two of these, one per language.
     */
    private Task<Void> ensureModelDownloaded(final MLRemoteModel model,
            final MLModelDownloadStrategy downloadStrategy, final MLModelDownloadListener listener) {

        // "translate-en_en" is the name MLLocalTranslatorModel gives the code "en"; that model is
        // never checked or downloaded, and a task that only logs and yields null is returned
        // instead.
        if (model.getModelName().equals("translate-en_en")) {
            return TaskUtils.runIoAsync(new Callable<Void>() {
                @Override
                public Void call() throws MLException {
                    SmartLog.d(TAG, "downloadModelIfNeed model " + model.getModelName() + " already download");
                    return null;
                }
            });
        }

        return localModelManager.isModelExist(model).continueWithTask(new ContinuationTask<Boolean, Task<Void>>() {
              @Override
              public Task<Void> then(Task<Boolean> task) throws MLException {
                  // A failed existence check is rethrown so the returned task fails with the
                  // manager's exception instead of starting a download.
                  if (!task.isSuccessful()) {
                      throw (MLException)task.getException();
                  }
                  // Only a missing model triggers the download, with the caller's strategy and
                  // listener; a present model gets a task that just logs and yields null.
                  if (!task.getResult().booleanValue()) {
                      return localModelManager.downloadModel(model, downloadStrategy, listener);
                  }

                  return TaskUtils.runIoAsync(new Callable<Void>() {
                      @Override
                      public Void call() throws MLException {
                          SmartLog.d(TAG, "downloadModelIfNeed model " + model.getModelName() + " already download");
                          return null;
                      }
                  });

              }
            });
    }

    /**
     * Static synchronized, so it shares the class lock with stop's removal from the map. The same
     * unique key and an equal setting return the cached instance; otherwise a new one is created
     * and stored.
     */
    public static synchronized MLLocalTranslator getInstance(MLApplication application,
            MLLocalTranslateSetting translateSetting) {

        AppSettingHolder<MLLocalTranslateSetting> key =
                AppSettingHolder.create(application.getUniqueKey(), translateSetting);
        MLLocalTranslator translator = instances.get(key);

        if (translator == null) {
            translator = new MLLocalTranslator(application, translateSetting);
            instances.put(key, translator);
        }

        // Runs on every call, cached instance or not, so the shared RemoteTranslator is
        // initialized again with this setting's language pair and the application bundle.
        RemoteTranslator.getInstance().init(application.getAppContext());
        TranslateOptionsParcel options =
                new TranslateOptionsParcel(translateSetting.getSourceLangCode(), translateSetting.getTargetLangCode(),
                        application.toBundle());
        RemoteTranslator.getInstance().initialize(application.getAppContext(), options);
        return translator;
    }

    /**
     * attempt a sync translation of the specified text
     *
     * @param originalText text to be translated
     * @return the translated text if the translation was successful
     * @throws MLException failed exception
     */
    private String translateWithPivot(String originalText) throws MLException {
        String sourceLanguage = translateSetting.getSourceLangCode();
        String targetLanguage = translateSetting.getTargetLangCode();

        SmartLog.i(TAG, "translate sourceLanguage: " + sourceLanguage + " targetLanguage: " + targetLanguage);

        // Codes are compared ignoring case, so "EN" to "en" returns the text untouched without
        // loading any model or touching the task counter.
        if (sourceLanguage.equalsIgnoreCase(targetLanguage)) {
            SmartLog.d(TAG, "translate sourceLanguage equals targetLanguage");
            return originalText;
        }

        // Pivot choice: a Chinese-set source with a Chinese-set target goes source to "zh", then
        // "zh" to target; a Chinese-set code paired with exact "zh", or any pair with an "en"
        // side, is one leg; everything else goes through "en".
        Boolean sourceLanguageIsZh = LanguageCodeUtil.getZHSet().contains(sourceLanguage);
        Boolean targetLanguageIsZh = LanguageCodeUtil.getZHSet().contains(targetLanguage);
        Boolean containsZh =
                "zh".equalsIgnoreCase(sourceLanguage) || "zh"
                        .equalsIgnoreCase(targetLanguage);

        // Both legs run under this instance's monitor so another caller's legs cannot slip in
        // between them; translateRouted is also synchronized on this, which Java allows because
        // monitors are reentrant.
        if (sourceLanguageIsZh && targetLanguageIsZh) {
            synchronized (this) {
                String result = translateRouted(originalText, sourceLanguage, "zh");
                SmartLog.i(TAG, "translate to targetLanguage: " + targetLanguage);
                return translateRouted(result, "zh", targetLanguage);
            }
        } else if ((sourceLanguageIsZh || targetLanguageIsZh) && containsZh) {
            // One side is in the Chinese set and the other is exactly "zh" (any case), so a single
            // leg suffices.
            return translateRouted(originalText, sourceLanguage, targetLanguage);
        } else if ("en".equalsIgnoreCase(sourceLanguage) || "en"
                .equalsIgnoreCase(targetLanguage)) {
            // With "en" on either side, one call to translateRouted handles the pair and decides
            // which model path it takes.
            return translateRouted(originalText, sourceLanguage, targetLanguage);
        } else {
            // English is the pivot here, e.g. "fr" to "de" becomes "fr" to "en", then "en" to
            // "de". The second leg gets the first leg's output, and a failure in the first leg
            // throws before the second starts.
            synchronized (this) {
                String result = translateRouted(originalText, sourceLanguage, "en");
                SmartLog.i(TAG, "translate to targetLanguage: " + targetLanguage);
                return translateRouted(result, "en", targetLanguage);
            }
        }
    }

    /**
     * sync translate, running in the caller thread.
     *
     * @param originalText text to be translated
     * @param sourceLanguage the source language of the original text
     * @param targetLanguage the target language of the translation
     * @return the translated text
     * @throws MLException failed exception
     */
    private String translateByAssetsModel(String originalText, String sourceLanguage, String targetLanguage)
            throws MLException {
        // This path passes an empty model path and model name to TranslateTask, unlike
        // translateByDownloadedModel. Any exception is rethrown as MLException code 2 carrying the
        // cause's message.
        try {
            TranslateTask translateTask =
                    new TranslateTask(application, sourceLanguage, targetLanguage, "", "", originalText);
            return translateTask.translate();
        } catch (RuntimeException e) {
            SmartLog.e(TAG, "syncTranslateByAssetsModel translate failed (RuntimeException)");
            throw new MLException("translate failed :" + e.getMessage(), 2);
        } catch (Exception e) {
            SmartLog.e(TAG, "syncTranslateByAssetsModel translate failed");
            throw new MLException("translate failed :" + e.getMessage(), 2);
        } finally {
            // Balances the increment made by translateRouted for this leg, on success and on
            // failure alike.
            activeTaskCount.decrementAndGet();
        }
    }

    /**
     * sync translate, running in the caller thread.
     *
     * @param originalText text to be translated
     * @param sourceLanguage the source language of the original text
     * @param targetLanguage the target language of the translation
     * @return the translated text
     * @throws MLException failed exception
     */
    private String translateByDownloadedModel(String originalText, String sourceLanguage, String targetLanguage)
            throws MLException {

        // The model is keyed by the non-English side: "en" to "fr" and "fr" to "en" both use the
        // "fr" model, named "translate-en_fr".
        String localLanguage = targetLanguage;
        if (targetLanguage.equalsIgnoreCase("en")) {
            localLanguage = sourceLanguage;
        }


        MLLocalTranslatorModel model =
                new MLLocalTranslatorModel.Factory(localLanguage).create();
        // Blocking lookup of the newest local file for that model; null means there is no file to
        // use.
        File modelFile = localModelManager.getSyncRecentModelFile(model);


        // Each early exit lowers the counter itself, because these throws come before the try
        // whose finally would do it.
        if (modelFile == null) {
            activeTaskCount.decrementAndGet();
            throw new MLException("Translate modelFile is null", 5);
        }

        // TextUtils.isEmpty treats null as empty, so null or empty text fails with code 5, but
        // only after the model file check, so a missing model is reported first.
        if (TextUtils.isEmpty(originalText)) {
            activeTaskCount.decrementAndGet();
            throw new MLException("Translate text is empty", 5);
        }
        // Texts over 5000 characters are rejected with code 5; exactly 5000 is accepted.
        if (originalText.length() > 5000) {
            activeTaskCount.decrementAndGet();
            throw new MLException("Translate source text is too long", 5);
        }

        // Any exception from resolving the canonical path or from translate itself is reported as
        // "get model path failed" with code 2.
        try {
            String modelPath = modelFile.getCanonicalPath();
            TranslateTask translateTask =
                    new TranslateTask(application, sourceLanguage, targetLanguage, modelPath, model.getModelName(),
                            originalText);
            return translateTask.translate();
        } catch (Exception e) {
            SmartLog.e(TAG, "syncTranslateByModel get model path failed");
            throw new MLException("get model path failed", 2);
        } finally {
            activeTaskCount.decrementAndGet();
        }
    }

    /**
     * Async twin of translateByAssetsModel; the translate call and its error mapping run inside
     * the IO task.
     */
    private Task<String> translateAsyncByAssetsModel(final String originalText, final String sourceLanguage,
            final String targetLanguage) {
        return TaskUtils.runIoAsync(new Callable<String>() {
            @Override
            public String call() throws MLException {
                try {
                    TranslateTask translateTask = new TranslateTask(application, sourceLanguage, targetLanguage,
                            "", "", originalText);
                    String translateTextResult = translateTask.translate();


                    return translateTextResult;
                } catch (RuntimeException e) {
                    SmartLog.e(TAG, "translateByAssetsModel translate failed (RuntimeException)");
                    throw new MLException("translate failed :" + e.getMessage(), 2);
                } catch (Exception e) {
                    SmartLog.e(TAG, "translateByAssetsModel translate failed");
                    throw new MLException("translate failed :" + e.getMessage(), 2);
                } finally {
                    // Runs when the IO task body ends, so the counter drops only after translate
                    // returns or throws, not when this method returns.
                    activeTaskCount.decrementAndGet();
                }
            }
        });
    }

    /**
     * @param originalText text to be translated, 5000 max
     * @param sourceLanguage the source language of the original text
     * @param targetLanguage the target language of the translation
     * @return the translated text
     */
    private Task<String> translateAsyncByDownloadedModel(final String originalText, final String sourceLanguage,
            final String targetLanguage) {

        // Same model choice as translateByDownloadedModel: a target of "en" switches the model to
        // the source language.
        String localLanguage = targetLanguage;

        if (targetLanguage.equalsIgnoreCase("en")) {
            localLanguage = sourceLanguage;
        }

        // 0. create model
        final MLLocalTranslatorModel model =
                new MLLocalTranslatorModel.Factory(localLanguage).create();
        // 1. get recent model file
        Task<File>  tmpResult = localModelManager.getRecentModelFile(model);

      // The lookup failure and the input checks run in the continuation, after the file lookup
      // completes, so even empty or too-long text waits for that lookup before failing with code
      // 5.
      return tmpResult.continueWithTask(new ContinuationTask<File, Task<String>>() {
            @Override
            public Task<String> then(Task<File> fileTask) throws MLException
            {
                // Each throw here lowers the counter itself, because the inner task whose finally
                // would do it is never created on these paths.
                if (!fileTask.isSuccessful()) {
                    activeTaskCount.decrementAndGet();
                    throw (MLException)fileTask.getException();
                }
                if (TextUtils.isEmpty(originalText)) {
                    activeTaskCount.decrementAndGet();
                    throw new MLException("Translate text is empty", 5);
                }
                if (originalText.length() > 5000) {
                    activeTaskCount.decrementAndGet();
                    throw new MLException("Translate source text is too long", 5);
                }
                final File modelFile = fileTask.getResult();

              // Translation runs in a further IO task; its finally lowers the counter whether
              // translate succeeds or fails.
              return TaskUtils.runIoAsync(new Callable<String>() {
                    @Override
                    public String call() throws MLException {
                        try {
                            // 2. translate with the local model file
                            String modelPath = modelFile.getCanonicalPath();
                            TranslateTask translateTask = new TranslateTask(application, sourceLanguage, targetLanguage,
                                    modelPath, model.getModelName(),
                                    originalText);
                            String translateTextResult = translateTask.translate();
                            SmartLog.i(TAG, sourceLanguage + "2" + targetLanguage + " translate result is: " + translateTextResult);

                            return translateTextResult;
                        } catch (RuntimeException e) {
                            SmartLog.e(TAG, "translateImpl get model path failed (RuntimeException)");
                            throw new MLException("get model path failed :" + e.getMessage(), 2);
                        } catch (Exception e) {
                            SmartLog.e(TAG, "translateImpl get model path failed");
                            throw new MLException("get model path failed :" + e.getMessage(), 2);
                        } finally {
                            activeTaskCount.decrementAndGet();
                        }
                    }
                });
          }
        });
    }

    /**
     * Synchronized, but the monitor is held only while the task chain is built and returned;
     * continuations that run after this method returns are not under it.
     */
    private synchronized Task<String> translateAsyncRouted(String originalText, String sourcelang, String targetlang) {
        // One increment per leg; the matching decrement happens inside the translateAsyncBy method
        // that ends the leg.
        activeTaskCount.incrementAndGet();
        Boolean sourceIsZH = LanguageCodeUtil.getZHSet().contains(sourcelang);
        Boolean targetIsZH = LanguageCodeUtil.getZHSet().contains(targetlang);
        Boolean containsZH =
                "zh".equalsIgnoreCase(sourcelang) || "zh"
                        .equalsIgnoreCase(targetlang);
        // A Chinese-set code paired with a code other than exact "zh" is split at "zh": the
        // Chinese-set side uses the assets path and the other side a downloaded model. E.g. a
        // Chinese-set source and a target outside the set: assets from source to "zh", then
        // downloaded from "zh" to target.
        if ((sourceIsZH || targetIsZH) && !containsZH) {
            if (sourceIsZH) {
                return translateAsyncByAssetsModel(originalText, sourcelang, "zh")
                        .continueWithTask(new ContinuationTask<String, Task<String>>() {
                            @Override
                            public Task<String> then(Task<String> task) throws MLException {
                                // The second leg needs its own increment; if the first leg failed
                                // it is dropped again at once, and the chain fails with "No
                                // Translate model in device", code 2, in place of the first leg's
                                // exception.
                                activeTaskCount.incrementAndGet();
                                if (!task.isSuccessful()) {
                                    activeTaskCount.decrementAndGet();
                                    throw new MLException("No Translate model in device", 2);
                                }
                                String result = task.getResult();
                                SmartLog.i(TAG, "translate to targetLanguage: " + targetlang);
                                return translateAsyncByDownloadedModel(result, "zh", targetlang);
                            }
                        });
            }
            // Reached when only the target is in the Chinese set: a downloaded model goes from
            // source to "zh", then the assets path goes from "zh" to target.
            return translateAsyncByDownloadedModel(originalText, sourcelang, "zh")
                    .continueWithTask(new ContinuationTask<String, Task<String>>() {
                        @Override
                        public Task<String> then(Task<String> task) throws MLException {
                            activeTaskCount.incrementAndGet();
                            if (!task.isSuccessful()) {
                                activeTaskCount.decrementAndGet();
                                throw new MLException("No Translate model in device", 2);
                            }
                            String result = task.getResult();
                            SmartLog.i(TAG, "translate to targetLanguage: " + targetlang);
                            return translateAsyncByAssetsModel(result, "zh", targetlang);
                        }
                    });
        } else if ((sourceIsZH || targetIsZH) && containsZH) {
            // One side is exactly "zh" and the other is in the Chinese set: the assets path only.
            return translateAsyncByAssetsModel(originalText, sourcelang, targetlang);
        } else {
            // Neither side is in the Chinese set: a single downloaded-model leg.
            return translateAsyncByDownloadedModel(originalText, sourcelang, targetlang);
        }
    }

    /**
     * Blocking counterpart of translateAsyncRouted with the same branch rules; it runs in the
     * caller's thread while holding this instance's monitor, so sync legs on one instance run one
     * at a time.
     */
    private synchronized String translateRouted(String originalText, String sourcelang, String targetlang)
            throws MLException {
        // Raised once here; the worker method called for the leg lowers it once.
        activeTaskCount.incrementAndGet();
        Boolean sourceIsZH = LanguageCodeUtil.getZHSet().contains(sourcelang);
        Boolean targetIsZH = LanguageCodeUtil.getZHSet().contains(targetlang);
        Boolean containsZH =
                "zh".equalsIgnoreCase(sourcelang) || "zh"
                        .equalsIgnoreCase(targetlang);
        if ((sourceIsZH || targetIsZH) && !containsZH) {
            if (sourceIsZH) {
                String temp = translateByAssetsModel(originalText, sourcelang, "zh");
                // Raised again for the second leg, since the first worker call already lowered it;
                // if that first call throws, this line is skipped and the count stays balanced.
                activeTaskCount.incrementAndGet();
                return translateByDownloadedModel(temp, "zh", targetlang);
            }
            String temp = translateByDownloadedModel(originalText, sourcelang, "zh");
            // Same re-raise before the assets leg from "zh" to the target.
            activeTaskCount.incrementAndGet();
            return translateByAssetsModel(temp, "zh", targetlang);
        } else if ((sourceIsZH || targetIsZH) && containsZH) {
            return translateByAssetsModel(originalText, sourcelang, targetlang);
        } else {
            return translateByDownloadedModel(originalText, sourcelang, targetlang);
        }

    }

    /**
     * attempt an async translation
     *
     * @param originalText the text to be translated
     * @return the task to control translating process
     */
    public Task<String> asyncTranslate(final String originalText) {
        String sourceLanguage = translateSetting.getSourceLangCode();
        String targetLanguage = translateSetting.getTargetLangCode();


        SmartLog.i(TAG, "translate sourceLanguage: " + sourceLanguage + " targetLanguage: " + targetLanguage);

        // Equal codes, ignoring case, return an IO task that yields the input text unchanged,
        // without touching the counter.
        if (sourceLanguage.equalsIgnoreCase(targetLanguage)) {
            return TaskUtils.runIoAsync(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    SmartLog.d(TAG, "asyncTranslate sourceLanguage equals targetLanguage");
                    return originalText;
                }
            });

        }

        Boolean sourceLanguageIsZh = LanguageCodeUtil.getZHSet().contains(sourceLanguage);
        Boolean targetLanguageIsZh = LanguageCodeUtil.getZHSet().contains(targetLanguage);
        Boolean containsZh =
                "zh".equalsIgnoreCase(sourceLanguage) || "zh"
                        .equalsIgnoreCase(targetLanguage);

        // Same pivot rules as translateWithPivot. This synchronized block guards only building the
        // first leg's chain; the second leg is built later in the continuation, outside the block.
        if (sourceLanguageIsZh && targetLanguageIsZh) {
            synchronized (this) {
                return translateAsyncRouted(originalText, sourceLanguage, "zh")
                        .continueWithTask(new ContinuationTask<String, Task<String>>() {
                            @Override
                            public Task<String> then(Task<String> task) throws MLException {
                                // A failed first leg is replaced by "No Translate model in
                                // device", code 2, and the second leg is never started.
                                if (!task.isSuccessful()) {
                                    throw new MLException("No Translate model in device", 2);
                                }

                                String result = task.getResult();
                                SmartLog.i(TAG, "translate to targetLanguage: " + targetLanguage);
                                return translateAsyncRouted(result, "zh", targetLanguage);
                            }
                        });
            }
        } else if ((sourceLanguageIsZh || targetLanguageIsZh) && containsZh) {
            return translateAsyncRouted(originalText, sourceLanguage, targetLanguage);
        } else if ("en".equalsIgnoreCase(sourceLanguage) || "en"
                .equalsIgnoreCase(targetLanguage)) {
            // With "en" on either side, the routed method handles the pair in one call.
            return translateAsyncRouted(originalText, sourceLanguage, targetLanguage);
        } else {
            // Other pairs pivot through "en", e.g. "fr" to "en", then "en" to "de"; the second leg
            // starts only after the first task succeeds.
            synchronized (this) {
                return translateAsyncRouted(originalText, sourceLanguage, "en")
                        .continueWithTask(new ContinuationTask<String, Task<String>>() {
                            @Override
                            public Task<String> then(Task<String> task) throws MLException {
                                if (!task.isSuccessful()) {
                                    throw new MLException("No Translate model in device", 2);
                                }
                                String result = task.getResult();
                                SmartLog.i(TAG, "translate to targetLanguage: " + targetLanguage);
                                return translateAsyncRouted(result, "en", targetLanguage);
                            }
                        });
            }
        }

    }


    /**
     * Delegates to the shared RemoteTranslator with this application's context.
     */
    public int getModelLevel(String languageCode) {
        return RemoteTranslator.getInstance().getModelLevel(application.getAppContext(), languageCode);
    }

    /**
     * download the source and target language models to the device for offline translation
     *
     * @return the task that completes when both models are prepared
     */
    public Task<Void> preparedModel() {
        return preparedModel(defaultDownloadStrategy);
    }

    /**
     * Loading model by model download strategy
     */
    public Task<Void> preparedModel(MLModelDownloadStrategy downloadStrategy) {
        return preparedModel(downloadStrategy, null);
    }

    /**
     * Prepares the source model first, then the target model. The continuation does not inspect
     * the first task, so the target step starts even if the source step failed, and the returned
     * task carries the target step's outcome.
     */
    public Task<Void> preparedModel(final MLModelDownloadStrategy downloadStrategy,
            final MLModelDownloadListener listener) {
        // An "en" side maps to model "translate-en_en", which ensureModelDownloaded skips without
        // a check.
        final MLLocalTranslatorModel model =
                new MLLocalTranslatorModel.Factory(translateSetting.getSourceLangCode()).create();
        final MLLocalTranslatorModel targetModel =
                new MLLocalTranslatorModel.Factory(translateSetting.getTargetLangCode()).create();


        return ensureModelDownloaded(model, downloadStrategy, listener).continueWithTask(new ContinuationTask<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) throws Exception {
                return ensureModelDownloaded(targetModel, downloadStrategy, listener);
            }
        });

    }

    /**
     * free the local resources
     */
    public void stop() {
        // While any leg is still counted, the call just returns, leaving the instance cached and
        // RemoteTranslator alive; it has to be called again later.
        if (activeTaskCount.get() > 0) {
            return;
        }

        AppSettingHolder<MLLocalTranslateSetting> key =
                AppSettingHolder.create(application.getUniqueKey(), translateSetting);
        // Same lock as the static synchronized getInstance, so removal and lookup never overlap.
        synchronized (MLLocalTranslator.class) {
            instances.remove(key);
        }
        // Tears down the shared RemoteTranslator for this context; the next getInstance call
        // initializes it again.
        RemoteTranslator.getInstance().destroy(application.getAppContext());
    }

    /**
     * sync translate, running in the caller thread.
     *
     * @param originalText text to be translated
     * @return the translated text
     * @throws MLException failed exception
     */
    public String syncTranslate(String originalText) throws MLException {

        // Any exception from the pivot path, checked or runtime, is converted by
        // ExceptionUtils.getMlException before it reaches the caller.
        try {
            return translateWithPivot(originalText);

        } catch (Exception e) {
            throw ExceptionUtils.getMlException(e);
        }

    }

}
