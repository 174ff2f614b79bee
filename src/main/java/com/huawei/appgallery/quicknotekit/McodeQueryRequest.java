/*
 * Converts between a GetRequest model and an IQ query message. One constructor wraps an existing
 * model; the other fills a new model from a received IQ, taking the mcode's code, the sender and
 * the service id. fillBuilder writes an IQ of type get with command type QUERY and the
 * socialim:iq:mcode namespace, using the model's name as the IQ id.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.IQMessage.IQ;
import com.huawei.hms.himp.codec.generated.TypesDef;

public class McodeQueryRequest extends IqAdapter<GetRequest> {

  public McodeQueryRequest(GetRequest getRequest) {
    this.model = getRequest;
  }

  public McodeQueryRequest(IQMessage.IQ iq) {
    GetRequest request = new GetRequest();
    this.fillCommon(request, iq);
    request.setUrl2(iq.getMcode().getCode());
    request.setAuthor(iq.getFrom());
    request.setServiceId(iq.getServiceId());
    this.model = request;
  }

  @Override
  public IQ.Builder fillBuilder(IQ.Builder builder) {

    IQ.Query.Builder queryBuilder = IQ.Query.newBuilder();
    BuilderHelper.of(queryBuilder).set(queryBuilder::setXmlns, "socialim:iq:mcode");
    BuilderHelper<IQ.Builder> helper = BuilderHelper.of(builder);
    helper.set(builder::setQuery, queryBuilder.build());
    helper.set(builder::setType, "get");
    helper.set(builder::setId, this.model.getName());
    helper.set(builder::setServiceId, this.model.getServiceId());
    helper.set(builder::setFrom, this.model.getAuthor());
    helper.set(builder::setCommondType, TypesDef.IQCommondType.QUERY);
    return helper.build();
  }
}
