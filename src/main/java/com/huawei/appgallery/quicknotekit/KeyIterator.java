package com.huawei.appgallery.quicknotekit;

public final class KeyIterator<K, V> extends TrieNode<K, V, K>
{
	@Override
	public K next()
	{
		DebugFlags.setEnabled(hasNextKey());
		// keys sit at even positions of the buffer, each followed by its value
		setIndex(getIndex() + 2);
		// The index now points past the key's value, so the key sits two slots back.
		return (K)getBuffer()[(getIndex() - 2)];
	}
}
