package com.huawei.appmarket.support.imagecache.loadsvgimage;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;

/**
 * 输入流解码成SVG
 */
public class SvgStreamDecoder implements ResourceDecoder<InputStream, SVG> {

    /**
     * 将输入流解码成SVG
     * @param source 输入流
     * @param width  目标宽度
     * @param height 目标高度
     * @param options 选项
     * @return 解码后的SVG资源
     */
    @Override
    public Resource<SVG> decode(InputStream source, int width, int height, Options options)
            throws IOException {
        try {
            // A parse failure becomes an IOException, so Glide treats it as a failed load rather
            // than an unexpected crash.
            SVG svg = SVG.getFromInputStream(source);
            svg.setDocumentWidth(width);
            svg.setDocumentHeight(height);
            return new SimpleResource<>(svg);
        } catch (SVGParseException ex) {
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }

    /**
     * 处理输入流
     *
     * @param source 输入流
     * @param options 选项
     * @return 是否处理
     */
    @Override
    public boolean handles(InputStream source, Options options) {
        // Every stream is claimed, so a stream that is not SVG reaches decode and fails there with
        // an IOException.
        return true;
    }
}
