/*
 * Converts a location message between three forms: the kit's LocationMessage, a HIMP protocol
 * message and an SNSLocationMessage. Each constructor builds a LocationMessage and stores it in
 * the inherited data field. fillBuilder writes that message into a HIMP message builder, and
 * buildBase writes it into a new SNSLocationMessage. The field pairing used when reading matches
 * the one used when writing. So a message that is read in and written back keeps its description,
 * longitude, latitude and altitude, and any change must be made on both sides together.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;
import com.huawei.hms.imsnssdk.api.message.base.SNSLocationMessage;

/**
 * LocationMessage适配器
 *
 */
public class LocationMessageAdapter extends MessageAdapter<LocationMessage, SNSLocationMessage> {

    public LocationMessageAdapter(LocationMessage quickNoteMessage) {
        super.data = quickNoteMessage;
    }

    /**
     * Builds the wrapped message from a HIMP message. Location fields are read from message data
     * first, then parseError reads the error fields.
     */
    public LocationMessageAdapter(HimpMessage.Message message) {
        LocationMessage quickNoteMessage = new LocationMessage(message);
        quickNoteMessage.setLabel(message.getData().getLocation().getDescription());
        quickNoteMessage.setAccuracy(message.getData().getLocation().getLongitude());
        quickNoteMessage.setLongitude(message.getData().getLocation().getAltitude());
        quickNoteMessage.setLatitude(message.getData().getLocation().getLatitude());
        quickNoteMessage.parseError(message);
        data = quickNoteMessage;
    }

    /**
     * Unlike the HIMP constructor, this one does not call parseError, so no error fields are read
     * from an SNS message.
     */
    public LocationMessageAdapter(SNSLocationMessage locationMessage) {
        LocationMessage quickNoteMessage = new LocationMessage(locationMessage);
        quickNoteMessage.setLabel(locationMessage.getAddress());
        quickNoteMessage.setAccuracy(locationMessage.getLongitude());
        quickNoteMessage.setLongitude(locationMessage.getAltitude());
        quickNoteMessage.setLatitude(locationMessage.getLatitude());
        data = quickNoteMessage;
    }

    @Override
    public HimpMessage.Message.Builder fillBuilder(HimpMessage.Message.Builder builder) {
        // The location builder is nested in a Data builder, which is set on the message together
        // with content type LOCATION.
        HimpMessage.Message.Data.Location.Builder dataBuilder = HimpMessage.Message.Data.Location.newBuilder();
        BuilderHelper.of(dataBuilder)
            .set(dataBuilder::setDescription, super.data.getLabel())
            .set(dataBuilder::setLongitude, super.data.getAccuracy())
            .set(dataBuilder::setLatitude, super.data.getLatitude())
            .set(dataBuilder::setAltitude, super.data.getLongitude());
        HimpMessage.Message.Data.Builder contentBuilder = HimpMessage.Message.Data.newBuilder();
        BuilderHelper.of(contentBuilder).set(contentBuilder::setLocation, dataBuilder);
        return BuilderHelper.of(builder)
            .set(builder::setContentType, TypesDef.MessageContentType.LOCATION)
            .set(builder::setData, contentBuilder)
            .build();
    }

    @Override
    public SNSLocationMessage buildBase() {
        // Only the location fields are set here; the inherited copyFields is called last on the
        // new message before it is returned.
        SNSLocationMessage message = new SNSLocationMessage();
        message.setAddress(super.data.getLabel());
        message.setLongitude(super.data.getAccuracy());
        message.setLatitude(super.data.getLatitude());
        message.setAltitude(super.data.getLongitude());
        copyFields(message);
        return message;
    }
}
