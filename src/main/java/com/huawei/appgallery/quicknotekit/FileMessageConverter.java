/*
 * Converts a file attachment's FileData to and from two message forms: the HIMP protobuf message
 * and the SNS file message. Each constructor that takes a FileData fills it from one source, or
 * uses it as given, and stores it in the inherited data field. fillBuilder then writes that data
 * out as a MULTIMEDIA HIMP message holding one Info and one Item with a Bob, and fillMessage
 * writes it into an SNS message. Several values sit in SNS fields whose names do not match them,
 * so the reading constructor and fillMessage must stay mirror images of each other.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;
import com.huawei.hms.imsnssdk.api.message.base.SNSFileMessage;

public abstract class FileMessageConverter<T extends FileData, E extends SNSFileMessage> extends MessageAdapter<T, E> {
    /**
     * Leaves data null, so fillBuilder or fillMessage would throw a NullPointerException until
     * data is set.
     */
    public FileMessageConverter() {
    }

    public FileMessageConverter(T t) {
        this.data = t;
    }

    public FileMessageConverter(T t, HimpMessage.Message message) {
        // Only the first item is read, and a message with no items makes getItem(0) throw an
        // IndexOutOfBoundsException.
        HimpMessage.Message.Data.Info info = message.getData().getInfo();
        HimpMessage.Message.Data.Item item = message.getData().getItem(0);
        // Max age, stream id, URL, forward URL, mid and the two cover URLs come from the item's
        // Bob; the remaining fields come from Info, which is the same split fillBuilder writes.
        t.setMaxAge(item.getBob().getMaxAge());
        t.setCryptoVersion(info.getCryptoVersion());
        t.setFileKey(info.getFileKey());
        t.setFileType(info.getFileType());
        t.setIv(info.getIv());
        t.setStreamId(item.getBob().getStreamId());
        t.setFileUrl(info.getFileUrl());
        t.setSize(info.getSize());
        t.setUrl(item.getBob().getUrl());
        t.setAppName(info.getAppName());
        t.setForwardUrl(item.getBob().getForwardUrl());
        t.setMid(item.getBob().getMid());
        t.setCoverUrl(item.getBob().getCoverUrl());
        t.setForwardCoverUrl(item.getBob().getForwardCoverUrl());
        this.data = t;
    }

    /**
     * Each getter here must stay paired with the matching setter in fillMessage, or a round trip
     * through the SNS message swaps fields. The file key, iv and crypto version travel in the SNS
     * message's media type, thumbnail MD5 and second thumbnail URL, where CipherManager reads and
     * writes them.
     */
    public FileMessageConverter(T t, E e) {
        t.setSize(e.getFileSize());
        t.setAppName(e.getFileName3());
        // The stream id travels in the SNS message's file key slot; the real file key goes into
        // the media type, as described above.
        t.setStreamId(e.getFileKey());
        t.setFileUrl(e.getFileUrl2());
        t.setUrl(e.getFilePath());
        t.setFileType(e.getMimeType());
        t.setCryptoVersion(e.getThumbnailUrl2());
        t.setIv(e.getThumbnailMd5());
        t.setFileKey(e.getMediaType());
        t.setMaxAge(e.getFileExtra());
        // The forward URL travels in the cipher key slot, and mid in the file MD5 slot.
        t.setForwardUrl(e.getCipherKey());
        t.setMid(e.getFileMd5());
        t.setCoverUrl(e.getPreviewUrl());
        t.setForwardCoverUrl(e.getThumbnailPath());
        this.data = t;
    }

    @Override
    public HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder builder) {
        HimpMessage.Message.Data.Info.Builder info = HimpMessage.Message.Data.Info.newBuilder();
        BuilderHelper infoSetter = BuilderHelper.of(info);
        // The size is cast to int because the Info builder takes an Integer here.
        infoSetter.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, Integer>) info::setSize,
                Integer.valueOf((int) ((FileData) this.data).getSize()));
        infoSetter.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, String>) info::setFileType, ((FileData) this.data).getFileType());
        infoSetter.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, String>) info::setAppName, ((FileData) this.data).getAppName());
        infoSetter.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, String>) info::setFileUrl, ((FileData) this.data).getFileUrl());
        infoSetter.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, String>) info::setFileKey, ((FileData) this.data).getFileKey());
        infoSetter.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, String>) info::setIv, ((FileData) this.data).getIv());
        infoSetter.set((BuilderSetter<HimpMessage.Message.Data.Info.Builder, String>) info::setCryptoVersion, ((FileData) this.data).getCryptoVersion());
        HimpMessage.Message.Data.Item.Bob.Builder bob = HimpMessage.Message.Data.Item.Bob.newBuilder();
        BuilderHelper bobSetter = BuilderHelper.of(bob);
        bobSetter.set((BuilderSetter<HimpMessage.Message.Data.Item.Bob.Builder, String>) bob::setStreamId, ((FileData) this.data).getStreamId());
        bobSetter.set((BuilderSetter<HimpMessage.Message.Data.Item.Bob.Builder, String>) bob::setUrl, ((FileData) this.data).getUrl());
        // The file type is written twice, once to Info and once as the Bob's type.
        bobSetter.set((BuilderSetter<HimpMessage.Message.Data.Item.Bob.Builder, String>) bob::setType, ((FileData) this.data).getFileType());
        bobSetter.set((BuilderSetter<HimpMessage.Message.Data.Item.Bob.Builder, String>) bob::setForwardUrl, ((FileData) this.data).getForwardUrl());
        bobSetter.set((BuilderSetter<HimpMessage.Message.Data.Item.Bob.Builder, String>) bob::setMaxAge, ((FileData) this.data).getMaxAge());
        bobSetter.set((BuilderSetter<HimpMessage.Message.Data.Item.Bob.Builder, String>) bob::setMid, ((FileData) this.data).getMid());
        bobSetter.set((BuilderSetter<HimpMessage.Message.Data.Item.Bob.Builder, String>) bob::setCoverUrl, ((FileData) this.data).getCoverUrl());
        bobSetter.set((BuilderSetter<HimpMessage.Message.Data.Item.Bob.Builder, String>) bob::setForwardCoverUrl, ((FileData) this.data).getForwardCoverUrl());
        HimpMessage.Message.Data.Item.Builder item = HimpMessage.Message.Data.Item.newBuilder();
        // One item holding the Bob is added, which matches the item 0 that the HIMP constructor
        // reads back.
        BuilderHelper.of(item).set(item::setBob, bob);
        HimpMessage.Message.Data.Builder himData = HimpMessage.Message.Data.newBuilder();
        BuilderHelper dataSetter = BuilderHelper.of(himData);
        dataSetter.set((BuilderSetter<HimpMessage.Message.Data.Builder, HimpMessage.Message.Data.Info.Builder>) himData::setInfo,
                info);
        dataSetter.set((BuilderSetter<HimpMessage.Message.Data.Builder, HimpMessage.Message.Data.Item.Builder>) himData::addItem,
                item);
        BuilderHelper messageSetter = BuilderHelper.of(builder);
        // The content type is always MULTIMEDIA, whatever the file type is.
        messageSetter.set((BuilderSetter<HimpMessage.Message.Builder, TypesDef.MessageContentType>) builder::setContentType,
                TypesDef.MessageContentType.MULTIMEDIA);
        messageSetter.set((BuilderSetter<HimpMessage.Message.Builder, HimpMessage.Message.Data.Builder>) builder::setData, himData);
        return (HimpMessage.Message.Builder) messageSetter.build();
    }

    /**
     * Writes into the given message and returns that same object, so the caller can chain the call
     * or ignore the result.
     */
    public E fillMessage(E e) {
        e.setFileSize(((FileData) this.data).getSize());
        e.setFileName2(((FileData) this.data).getAppName());
        e.setFileKey(((FileData) this.data).getStreamId());
        e.setMediaType(((FileData) this.data).getFileKey());
        e.setThumbnailMd5(((FileData) this.data).getIv());
        e.setThumbnailUrl2(((FileData) this.data).getCryptoVersion());
        e.setFileUrl2(((FileData) this.data).getFileUrl());
        // Max age goes into the file extra slot, and the cover URLs go into the preview URL and
        // thumbnail path, as the SNS constructor reads them.
        e.setFileExtra(((FileData) this.data).getMaxAge());
        e.setCipherKey(((FileData) this.data).getForwardUrl());
        e.setMimeType(((FileData) this.data).getFileType());
        e.setFilePath(((FileData) this.data).getUrl());
        e.setFileMd5(((FileData) this.data).getMid());
        e.setPreviewUrl(((FileData) this.data).getCoverUrl());
        e.setThumbnailPath(((FileData) this.data).getForwardCoverUrl());
        return e;
    }
}
