/*
 * Declares the operations a card event dispatcher offers over two kinds of held items: values, and
 * DataBinding nodes. Values are added, counted and removed by value, property, key, id or all at
 * once, and are written to a ValueSink through setValue or updateValue. Nodes are built by
 * createNode, added, counted, removed and unbound, and flush completes pending work. Named events
 * go to listeners through dispatch.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface CardEventDispatcher2 {

  void addValue(com.huawei.quickcard.framework.value.Value value);

  int getValueCount();

  void removeValue(com.huawei.quickcard.framework.value.Value value);

  void removeProperties(Collection<String> propNames);

  void removeKeys(Collection<String> propKeys);

  int removeIds(Set<String> ids);

  void clearKeys(Collection<String> keys);

  void clear();

  void setValue(String prop, com.huawei.quickcard.framework.value.Value value, ValueSink sink);

  void updateValue(String prop, com.huawei.quickcard.framework.value.Value value, ValueSink sink);

  void setProperty(String prop, Object value);

  BindingNode getContext();

  /**
   * Hands a named event of the card (such as a view getting an id) to the listeners of its name.
   */
  void dispatch(NamedEvent event);

  /**
   * The three overloads differ in how a built node reports back: a ValueSink, a TextCallback with
   * an updateHost flag, or a TrackingCallback with a function name and parameter.
   */
  DataBinding createNode(
      String prop, ParamEncoder paramEncoder, ValueSink sink);

  DataBinding createNode(
      String prop, ParamEncoder paramEncoder, boolean updateHost, TextCallback callback);

  DataBinding createNode(
      String prop, String function, String param, ParamEncoder paramEncoder,
      TrackingCallback callback);

  void appendAll(Collection items);

  void addNodes(List<DataBinding> nodes);

  int getNodeCount();

  void removeNodes(Collection<DataBinding> collection);

  void unbind(Collection items);

  void flush();
}
