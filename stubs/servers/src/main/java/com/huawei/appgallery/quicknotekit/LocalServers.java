/*
 * Starts the stand-ins for the app's servers on this machine, for a run of the app (README): the store backend
 * (store, course, SNS and feedback calls), the conference backend (with the meetings' and the call service's; its live
 * rooms tell their CDN viewers through the IM server), the IM server, the chats' key servers, the cloud drive, the translation service, the download server and the chats'
 * media server.
 */
package com.huawei.appgallery.quicknotekit;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * java ... LocalServers [ANSWERS] [STORE_PORT] [CONFERENCE_PORT] [IM_PORT] [KEY_PORT]: the store server on
 * 127.0.0.1:STORE_PORT
 * (8080, the address that "grs.base.url" defaults to), the conference server on 127.0.0.1:CONFERENCE_PORT (8081, set
 * as "grs.url.com.huawei.cloud.conference" for the app) and the IM server on 127.0.0.1:IM_PORT (8082, set as
 * "grs.url.imsns", its certificate in target/im-server.p12 of the working folder as the app's trust store), the key
 * servers on 127.0.0.1:KEY_PORT (8083, set as "grs.url.com.huawei.cloud.keyindex" and "grs.url.imsns.CKM", with a
 * closing "/"), answering from the folder ANSWERS (a METHOD.json or PATH.json file a call) and printing each call
 * they get; the cloud drive on STORE_PORT + 10 (set as "grs.url.drive"), with the files of ANSWERS/drive, the
 * translation service on STORE_PORT + 11 (set as "grs.url.mlkit"), the download server on STORE_PORT + 12, with the
 * files of ANSWERS/download, and the chats' media server on STORE_PORT + 13 (set as "grs.url.social.mtsServer").
 */
public final class LocalServers {
    private LocalServers() {
    }

    public static void main(String[] args) throws Exception {
        Path answers = args.length > 0 ? Paths.get(args[0]) : null;
        int storePort = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        int conferencePort = args.length > 2 ? Integer.parseInt(args[2]) : 8081;
        int imPort = args.length > 3 ? Integer.parseInt(args[3]) : 8082;
        LocalKeyServer keyServers = new LocalKeyServer(args.length > 4 ? Integer.parseInt(args[4]) : 8083, System.out);
        LocalStoreServer store = new LocalStoreServer(storePort, answers, System.out);
        LocalConferenceServer conference = new LocalConferenceServer(conferencePort, answers, System.out);
        Path keys = Files.createDirectories(Paths.get("target").toAbsolutePath()).resolve("im-server.p12");
        LocalImServer im = new LocalImServer(imPort, keys, System.out);
        conference.tellViewersThrough(im);
        Path folder = (answers != null ? answers : Paths.get("target")).toAbsolutePath().normalize();
        LocalDriveServer drive = new LocalDriveServer(storePort + 10, folder.resolve("drive"), System.out);
        new LocalTranslationServer(storePort + 11, System.out);
        new LocalDownloadServer(storePort + 12, folder.resolve("download"), System.out);
        new LocalMediaServer(storePort + 13, System.out);
        System.out.println("store server " + store.baseUrl() + ", conference server http://127.0.0.1:"
            + conferencePort + ", IM server " + im.baseUrl() + " (trust store " + im.trustStore() + "), key servers "
            + keyServers.baseUrl()
            + (answers != null ? ", answers from " + answers.toAbsolutePath() : ""));
        System.out.println("drive " + drive.baseUrl() + ", translation http://127.0.0.1:" + (storePort + 11)
            + ", downloads http://127.0.0.1:" + (storePort + 12) + ", media http://127.0.0.1:" + (storePort + 13));
        Thread.currentThread().join();
    }
}
