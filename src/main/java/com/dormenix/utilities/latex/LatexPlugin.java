package com.dormenix.utilities.latex;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.LruCache;

import androidx.annotation.NonNull;

import org.commonmark.node.CustomNode;
import org.commonmark.node.Node;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.inlineparser.InlineProcessor;
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin;

import java.util.regex.Pattern;

/**
 * Shows LaTeX formulas of a Markdown text as their source set apart in a formula style, so that the
 * Markdown parser leaves their underscores and asterisks alone: display formulas ($$...$$) always,
 * inline ones ($...$) when the builder enables them. Needs {@link MarkwonInlineParserPlugin}.
 */
public class LatexPlugin extends AbstractMarkwonPlugin {
    private static final Pattern DISPLAY = Pattern.compile("^\\$\\$([\\s\\S]+?)\\$\\$");
    private static final Pattern INLINE = Pattern.compile("^\\$([^$\\n]+?)\\$");
    // rendered formulas by size and source, reused while an answer is re-rendered chunk by chunk
    private static final LruCache<String, Spanned> cache = new LruCache<>(200);

    private final int textSize;
    private final boolean inline;

    public interface BuilderConfigure {
        void configureBuilder(Builder builder);
    }

    public static class Builder {
        boolean inline;

        public Builder setInline(boolean inline) {
            this.inline = inline;
            return this;
        }
    }

    LatexPlugin(int textSize, boolean inline) {
        this.textSize = textSize;
        this.inline = inline;
    }

    public static LatexPlugin create(int textSize, BuilderConfigure configure) {
        Builder builder = new Builder();
        configure.configureBuilder(builder);
        return new LatexPlugin(textSize, builder.inline);
    }

    public static void clearCache() {
        cache.evictAll();
    }

    @Override
    public void configure(@NonNull Registry registry) {
        registry.require(MarkwonInlineParserPlugin.class, plugin -> plugin.factoryBuilder().addInlineProcessor(new FormulaProcessor()));
    }

    @Override
    public void configureVisitor(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(FormulaNode.class, (visitor, node) -> visitor.builder().append(render(node.latex)));
    }

    Spanned render(String latex) {
        String key = textSize + ":" + latex;
        Spanned spanned = cache.get(key);
        if (spanned == null) {
            SpannableString text = new SpannableString(latex);
            text.setSpan(new AbsoluteSizeSpan(textSize), 0, latex.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new StyleSpan(Typeface.ITALIC), 0, latex.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new TypefaceSpan("serif"), 0, latex.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanned = text;
            cache.put(key, spanned);
        }
        return spanned;
    }

    static class FormulaNode extends CustomNode {
        final String latex;

        FormulaNode(String latex) {
            this.latex = latex;
        }
    }

    class FormulaProcessor extends InlineProcessor {
        @Override
        public char specialCharacter() {
            return '$';
        }

        @Override
        protected Node parse() {
            String matched = match(DISPLAY);
            if (matched != null) {
                return new FormulaNode(matched.substring(2, matched.length() - 2).trim());
            }
            if (inline) {
                matched = match(INLINE);
                if (matched != null) {
                    return new FormulaNode(matched.substring(1, matched.length() - 1).trim());
                }
            }
            return null;
        }
    }
}
