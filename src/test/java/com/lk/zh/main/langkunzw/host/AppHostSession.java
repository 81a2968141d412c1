/*
 * Hosts one interactive session of the app as a single JUnit test, so that Robolectric's runner
 * sets up the Android environment the app needs. It reads commands from standard input until the
 * input ends, one command per line. Each line is split into a command word and the rest, and a
 * trailing index is peeled off the rest when present. The command then goes to the one AppDriver
 * started at the beginning. After a known command, even one that threw, the line is echoed and the
 * driver's screen is printed; an unknown command prints the command list instead.
 */
package com.lk.zh.main.langkunzw.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app under Robolectric on a phone-sized screen, driven from standard input, one command a line (see
 * {@link #COMMANDS}). After each command it prints the current activity, its toasts, dialogs and notifications
 * and the visible texts with their ids.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class AppHostSession {

    private static final String COMMANDS = "commands: type ID-or-HINT TEXT | type TEXT (the dialog's field)"
            + " | click ID-or-TEXT [N] | longclick ID-or-TEXT [N] | tap ID-or-TEXT [N] | swipe ID DY | spin ID VALUE"
            + " | push JSON | notification TITLE | back | wait MS | pick FILE | screen";

    /** A target and, after it, which of the views so named (from 1). */
    private static final Pattern NTH = Pattern.compile("(.*\\S)\\s+(\\d{1,3})");

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver().start();
        System.out.println(driver.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            // At most three parts, so for "type et_search 年度 总结" the field is et_search and the
            // text "年度 总结" keeps its inner space.
            String[] parts = line.split("\\s+", 3);
            String rest = line.substring(parts[0].length()).trim();
            // The whitespace before the digits is required, so "click 确定 2" gives target 确定 and n
            // 2, while "wait 500" or "科员10" do not match and stay whole; a target whose own text
            // ends in a space and one to three digits is read as an index.
            Matcher nth = NTH.matcher(rest);
            String target = nth.matches() ? nth.group(1) : rest;
            try {
                int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
                switch (parts[0]) {
                    case "type":
                        // When the second word is not a field id or hint, the whole rest is typed
                        // into the open dialog's field, so "type 会议材料" fills an input dialog.
                        if (parts.length > 1 && driver.hasField(parts[1])) {
                            driver.type(parts[1], parts.length > 2 ? parts[2] : "");
                        } else {
                            driver.typeInDialog(rest);
                        }
                        break;
                    case "click":
                        driver.click(target, n);
                        break;
                    case "longclick":
                        driver.longClick(target, n);
                        break;
                    case "tap":
                        driver.tap(target, n);
                        break;
                    case "swipe":
                        // A missing argument or a non-number throws here and reaches the catch
                        // below as an error line.
                        driver.swipe(parts[1], Integer.parseInt(parts[2]));
                        break;
                    case "spin":
                        driver.spin(parts[1], Integer.parseInt(parts[2]));
                        break;
                    case "push":
                        driver.push(rest);
                        break;
                    case "notification":
                        driver.notification(rest);
                        break;
                    case "back":
                        driver.back();
                        break;
                    case "wait":
                        driver.waitMs(Long.parseLong(parts[1]));
                        break;
                    case "pick":
                        driver.pick(new File(rest));
                        break;
                    case "screen":
                        break;
                    // continue skips the echo and the screen print, so only the command list is
                    // shown.
                    default:
                        System.out.println(COMMANDS);
                        continue;
                }
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            System.out.println("> " + line);
            System.out.println(driver.screen());
        }
    }
}
