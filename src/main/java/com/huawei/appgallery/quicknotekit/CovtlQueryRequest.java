package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.himp.codec.generated.TypesDef;

/**
 * Builds the covtl query IQ.
 */
public class CovtlQueryRequest extends IqAdapter<DriveFileInfo> {
   /**
    * Every query field except xmlns comes from this object, through the getter set next to that
    * field in fillBuilder.
    */
   public CovtlQueryRequest(DriveFileInfo sessionInfo) {
      this.model = sessionInfo;
   }

   /**
    * Fills the IQ builder with the covtl query.
    *
    * @param builder builder to fill
    * @return the filled builder
    */
   @Override
   public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
      // The query is built first because the outer IQ embeds its built form.
      IQMessage.IQ.Query.Builder queryBuilder = IQMessage.IQ.Query.newBuilder();
      BuilderHelper<IQMessage.IQ.Query.Builder> pbQueryBuilder =
         BuilderHelper.of(queryBuilder);

      // xmlns
      pbQueryBuilder.set(queryBuilder::setXmlns, "socialim:iq:covtl");
      // seq
      pbQueryBuilder.set(queryBuilder::setSeq, model.getName2());
      // queryCount
      pbQueryBuilder.set(queryBuilder::setQueryCount, String.valueOf(model.getSize2()));
      // localSeq
      pbQueryBuilder.set(queryBuilder::setLocalSeq, model.getPath2());
      // covId
      pbQueryBuilder.set(queryBuilder::setCovId, model.getMimeType());
      // startTs
      pbQueryBuilder.set(queryBuilder::setStartTs, model.getSha256());
      // endTs
      pbQueryBuilder.set(queryBuilder::setEndTs, model.getThumbnailUrl());
      // order
      pbQueryBuilder.set(queryBuilder::setOrder, model.getParentId());
      // queryType
      pbQueryBuilder.set(queryBuilder::setQueryType, model.getDownloadUrl());

      // The outer IQ always has type "get" and command type QUERY. Only the service id and sender
      // come from the model.
      BuilderHelper<IQMessage.IQ.Builder> pbBuilder = BuilderHelper.of(builder);
      // serviceId
      pbBuilder.set(builder::setServiceId, model.getServiceId());
      // query
      pbBuilder.set(builder::setQuery, queryBuilder.build());
      // type
      pbBuilder.set(builder::setType, "get");
      // from
      pbBuilder.set(builder::setFrom, model.getAuthor());
      // commondType
      pbBuilder.set(builder::setCommondType, TypesDef.IQCommondType.QUERY);

      return pbBuilder.build();
   }
}
