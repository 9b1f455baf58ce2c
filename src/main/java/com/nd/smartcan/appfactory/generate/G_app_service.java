/*
 * Builds a fixed, ordered list of 37 component records. Each record is a map that pairs a
 * component identity (name and namespace) with a map of string settings, most of them service base
 * URLs. The single method createList builds this nested structure with a java.util.Stack: the top
 * of the stack is always the container being filled, each new map is pushed as it is attached to
 * its parent, and it is popped once its keys are in. Every call builds new collections from
 * literals and shares no state between calls or instances, so callers get a list they can read or
 * change freely.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Builds the list of components with their service host properties.
 */
public class G_app_service implements IJsonListCreator {

    /**
     * Sets no fields and takes no arguments, so every instance yields the same list from
     * createList and needs no setup before that call.
     */
    public G_app_service() {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the list built below. Its element type is Object, but every element is a
     * LinkedHashMap whose first key is component, holding name and namespace strings, and whose
     * second key is properties, holding String keys mapped to String values. Nothing is read from
     * outside the method, so the content changes only by editing these literals.
     */
    @Override
    public ArrayList<Object> createList() {
        // Raw Stack used as a cursor into the tree: the element on top is the container that the
        // next add or put targets. Depth is 1 while only the list is present, 2 inside an entry
        // map, and 3 inside that entry's component or properties map.
        Stack stack = new Stack();
        // The list sits at the bottom of the stack for the whole method and is what the final peek
        // returns. Its capacity of 37 equals the number of entries added below, so the backing
        // array is not grown during this method; adding more entries would still work, with the
        // array growing.
        stack.push(new ArrayList<Object>(37));
        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "elearning-coin-certificate");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                }
                // Pops the component map so the entry map is on top again. The add and put lines
                // work because Java evaluates the receiver, stack.peek(), before the argument
                // stack.push(...). The parent is therefore fetched first and the new map is
                // attached to it, not to itself.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(1))));
                {
                    ((Map<String, Object>)stack.peek()).put("ecoupon_host", "http://coin-certificate-gateway.edu.web.platform.example");
                }
                // Pops the one-key properties map. Its ecoupon_host value is repeated under the
                // same key in the elearning-configs and elearning entries as separate literals, so
                // keeping the three equal means editing all three.
                stack.pop();
            }
            // Pops the finished entry, leaving the list on top so the next block's add reaches it.
            // Trace: depth is 2 before this pop and 1 after. Without it the entry map would stay
            // on top, and the next ((ArrayList)stack.peek()) cast would throw ClassCastException.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "h5-notice");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                }
                // Back at depth 2 with the h5-notice entry on top, so the properties put below
                // lands in the entry and not in the component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(5))));
                {
                    ((Map<String, Object>)stack.peek()).put("cs_url", "https://cs.services.example/v0.1");
                    ((Map<String, Object>)stack.peek()).put("host", "https://notice2.platform.example/#!/");
                    ((Map<String, Object>)stack.peek()).put("notice_url", "https://notice.platform.example");
                    ((Map<String, Object>)stack.peek()).put("uc_url", "https://aqapi.services.example/v0.93");
                    ((Map<String, Object>)stack.peek()).put("vorg_url", "https://ucvorg.services.example/v0.1");
                }
                // Pops h5-notice's properties, sized 5 for its five keys. cs_url, uc_url and
                // vorg_url here have no trailing slash. The same addresses under cs_url in news
                // and under UCBaseUrl and UCVORGBaseUrl in uc_component end with one. The strings
                // are handed over as written, so path joining depends on which copy a consumer
                // reads.
                stack.pop();
            }
            // Closes the h5-notice entry; the list now holds two maps, in the order they were
            // added.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "exam-center");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.elearning");
                }
                // Pops exam-center's component map. Its namespace string is also used by the train
                // entry, so a namespace alone does not pick out one entry here; name and namespace
                // together do.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(1))));
                {
                    ((Map<String, Object>)stack.peek()).put("eassessment_host", "http://auxo-exam-center-gateway.edu.web.platform.example");
                }
                // The single eassessment_host value is repeated under the same key in
                // elearning-configs and elearning. Each copy is its own literal, so a change here
                // affects only this component's map.
                stack.pop();
            }
            // Closes exam-center; the list now has three entries.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "open-courses");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                }
                // Pops open-courses' component map so its properties go into the entry.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(1))));
                {
                    ((Map<String, Object>)stack.peek()).put("eopencourses_host", "http://auxo-open-course-gateway.edu.web.platform.example");
                }
                // eopencourses_host carries the same value as the same key in elearning-configs
                // and elearning; the three maps are separate objects and share no storage.
                stack.pop();
            }
            // Closes open-courses; the list now has four entries.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "aggregationsearchcomponent");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                }
                // Pops aggregationsearchcomponent's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(1))));
                {
                    ((Map<String, Object>)stack.peek()).put("PORTAL_URL", "https://search-config.platform.example/v1.0");
                }
                // PORTAL_URL is upper case, unlike most keys in this list. LinkedHashMap lookups
                // are case-sensitive, so a reader must ask for exactly this spelling.
                stack.pop();
            }
            // Closes the fifth entry.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "activity");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
                }
                // Pops activity's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(3))));
                {
                    ((Map<String, Object>)stack.peek()).put("activity_url", "https://activity01.platform.example/v0.3");
                    ((Map<String, Object>)stack.peek()).put("interaction_url", "https://interaction.platform.example/v0.1/");
                    ((Map<String, Object>)stack.peek()).put("mypage_url", "https://mypage.platform.example/v0.1/");
                }
                // interaction_url and mypage_url here are identical, key and value, to those in
                // appbox, news and weibo. userinfo-view-single-app instead uses the key
                // my_page_url with a different address, so the two spellings are not
                // interchangeable.
                stack.pop();
            }
            // Closes activity; the list now has six entries.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "elearning-act");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                }
                // Pops elearning-act's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("ele_act_host", "http://auxo-recommand-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("erecommend_host", "http://auxo-recommand-gateway.edu.web.platform.example");
                }
                // ele_act_host and erecommend_host hold the same string. erecommend_host also has
                // that value in elearning-configs and elearning, but ele-channel maps the same key
                // to a different address. What a component reads depends on its own entry.
                stack.pop();
            }
            // Closes elearning-act; seven entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "video");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.hy.android.video");
                }
                // Pops video's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(4))));
                {
                    ((Map<String, Object>)stack.peek()).put("evideo_91open", "http://cloud.e.services.example");
                    ((Map<String, Object>)stack.peek()).put("evideo_host", "http://auxo-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("evideo_log", "http://elearning-log.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("resouceKey", "https://ndvideo-key.platform.example");
                }
                // Sized 4 for four keys. resouceKey holds the same address as ecourse_ndvideo-key
                // in elearning-configs, and evideo_log matches elearning2_log there and in
                // elearning. evideo_91open and evideo_host recur under the same keys in both.
                stack.pop();
            }
            // Closes video; eight entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "cloud-atlas-component-bussiness");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component.cloudatlas");
                }
                // Pops cloud-atlas-component-bussiness's component map; its namespace string is
                // longer than the others and is used by no other entry.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(1))));
                {
                    ((Map<String, Object>)stack.peek()).put("cloud_atlas_host", "http://cloud-atlas-collection.oth.web.platform.example/");
                }
                // cloud_atlas_host is the only key, and its value ends with a slash.
                stack.pop();
            }
            // Closes the ninth entry.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "ele-rank");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                }
                // Pops ele-rank's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(1))));
                {
                    ((Map<String, Object>)stack.peek()).put("erank_host", "http://assist-gw.platform.example");
                }
                // erank_host holds the same address as assist_host and eqa_gateway_host in
                // elearning-configs, each stored as a separate literal.
                stack.pop();
            }
            // Closes ele-rank; ten entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "e-exam");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.hy");
                }
                // Pops e-exam's component map. Its namespace string is shared with the elearning
                // entry.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("eexam_host", "http://auxo-exam-service.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eexam_host_resource", "http://resource-gateway.edu.web.platform.example");
                }
                // eexam_host here equals both eexam_host and business_course_exam_host in
                // elearning-configs, so one address is reachable under two keys there.
                stack.pop();
            }
            // Closes e-exam; eleven entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "ele-compulsory-learning-business");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                }
                // Pops ele-compulsory-learning-business's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(1))));
                {
                    ((Map<String, Object>)stack.peek()).put("eforcelearn2_host", "http://auxo-forcestudy2-gateway.edu.web.platform.example");
                }
                // Only eforcelearn2_host is set here. elearning-configs and elearning carry it
                // with the same value, alongside a separate eforcelearn_host key that maps to a
                // different address.
                stack.pop();
            }
            // Closes the twelfth entry.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "ele-note");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                }
                // Pops ele-note's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("ele_note_api_host", "http://elearning-note-api.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("ele_note_gate_way_host", "http://elearning-note-gateway.platform.example");
                }
                // ele_note_api_host has the same value as ecourse_note_host in elearning-course
                // and elearning-configs. ele_note_gate_way_host appears in no other entry.
                stack.pop();
            }
            // Closes ele-note; thirteen entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "ele-my-study");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                }
                // Pops ele-my-study's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("emylearn_host", "http://auxo-my-study-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("emylearnservice_host", "http://auxo-my-study-service.edu.web.platform.example");
                }
                // emylearn_host's value also appears in elearning-configs under emylearn_host,
                // eqa_host_mystudy and eqa_mystudy_host, and in elearning under two of those.
                // emylearnservice_host is set only here.
                stack.pop();
            }
            // Closes ele-my-study; fourteen entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "appbox");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
                }
                // Pops appbox's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(3))));
                {
                    ((Map<String, Object>)stack.peek()).put("applist_url", "https://applist.platform.example/v0.1");
                    ((Map<String, Object>)stack.peek()).put("interaction_url", "https://interaction.platform.example/v0.1/");
                    ((Map<String, Object>)stack.peek()).put("mypage_url", "https://mypage.platform.example/v0.1/");
                }
                // Besides applist_url, this map holds the shared interaction_url and mypage_url
                // pair also found in activity, news and weibo.
                stack.pop();
            }
            // Closes appbox; fifteen entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "model-app");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                }
                // Pops model-app's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(1))));
                {
                    ((Map<String, Object>)stack.peek()).put("MD_ENV", "4");
                }
                // MD_ENV is stored as a String, like every value in this list. A consumer that
                // needs a number has to parse it, and NumberFormatException is possible if the
                // literal is changed to non-digits.
                stack.pop();
            }
            // Closes model-app; sixteen entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "appsetting");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
                }
                // Pops appsetting's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(1))));
                {
                    ((Map<String, Object>)stack.peek()).put("maflogcollection_url", "https://maflogcollection.platform.example/v0.1");
                }
                // The one key, maflogcollection_url, appears in no other entry.
                stack.pop();
            }
            // Closes appsetting; seventeen entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "news");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
                }
                // Pops news's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(4))));
                {
                    ((Map<String, Object>)stack.peek()).put("cs_url", "https://cs.services.example/v0.1/");
                    ((Map<String, Object>)stack.peek()).put("interaction_url", "https://interaction.platform.example/v0.1/");
                    ((Map<String, Object>)stack.peek()).put("mypage_url", "https://mypage.platform.example/v0.1/");
                    ((Map<String, Object>)stack.peek()).put("news_url", "https://news.platform.example/v0.2/");
                }
                // Sized 4 for four keys. cs_url here ends with a slash, while h5-notice's cs_url
                // points at the same base without one. Both are kept as written.
                stack.pop();
            }
            // Closes news; eighteen entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "userinfo-view-single-app");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                }
                // Pops userinfo-view-single-app's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("host", "https://userinfo.platform.example/v0.1");
                    ((Map<String, Object>)stack.peek()).put("my_page_url", "https://mypage.social.web.platform.example/v0.1");
                }
                // The key host is also used by h5-notice with another value. Each entry has its
                // own properties map, so the two never collide.
                stack.pop();
            }
            // Closes the nineteenth entry.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "pblcomponent");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.pbl");
                }
                // Pops pblcomponent's component map. Its namespace is shared with pblrankinglist.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(6))));
                {
                    ((Map<String, Object>)stack.peek()).put("envInt", "8");
                    ((Map<String, Object>)stack.peek()).put("guardHost", "https://pbl4guard.platform.example");
                    ((Map<String, Object>)stack.peek()).put("h5Host", "https://pbl-h5-page.platform.example");
                    ((Map<String, Object>)stack.peek()).put("signHost", "https://im-sign.platform.example");
                    ((Map<String, Object>)stack.peek()).put("taskHost", "https://pbl4task.platform.example");
                    ((Map<String, Object>)stack.peek()).put("userHost", "https://pbl4user.platform.example");
                }
                // Six keys for a map sized 6. envInt holds the String "8", not an int, so reading
                // it through a cast to Integer would throw ClassCastException.
                stack.pop();
            }
            // Closes pblcomponent; twenty entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "train");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.elearning");
                }
                // Pops train's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(1))));
                {
                    ((Map<String, Object>)stack.peek()).put("train2_host", "http://elearning-train-gateway.edu.web.platform.example");
                }
                // train2_host recurs with the same value in elearning-configs and elearning.
                stack.pop();
            }
            // Closes train; twenty-one entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "elearn-enroll");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                }
                // Pops elearn-enroll's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("eenroll_api", "http://elearning-enroll-api.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eenroll_gateway", "http://elearning-enroll-gateway.edu.web.platform.example");
                }
                // eenroll_api and eenroll_gateway are set only in this entry.
                stack.pop();
            }
            // Closes elearn-enroll; twenty-two entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "cscom");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.library");
                }
                // Pops cscom's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("ContentBaseUrl", "http://cs.services.example/v0.1/");
                    ((Map<String, Object>)stack.peek()).put("ContentDownBaseUrl", "http://cdncs.services.example/v0.1/");
                }
                // ContentBaseUrl and ContentDownBaseUrl match the same keys in uc_component
                // exactly. They use http, while cs_url in h5-notice and news reaches the same base
                // path over https.
                stack.pop();
            }
            // Closes cscom; twenty-three entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "pblrankinglist");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.pbl");
                }
                // Pops pblrankinglist's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(1))));
                {
                    ((Map<String, Object>)stack.peek()).put("rank_service_host", "https://pbl4rank.platform.example");
                }
                // rank_service_host is this entry's only setting.
                stack.pop();
            }
            // Closes pblrankinglist; twenty-four entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "collection");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
                }
                // Pops collection's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(1))));
                {
                    ((Map<String, Object>)stack.peek()).put("COLLECTIONS_ENVKEY", "https://im-favorite.platform.example/v0.1");
                }
                // COLLECTIONS_ENVKEY follows the upper-case KEY naming also used by netdisk and
                // cloudalbum; the lookup must match that case.
                stack.pop();
            }
            // Closes collection; twenty-five entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "elearning-course");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                }
                // Pops elearning-course's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(4))));
                {
                    ((Map<String, Object>)stack.peek()).put("ecourse_biz_data_host", "http://auxo-course.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("ecourse_host", "http://auxo-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("ecourse_note_host", "http://elearning-note-api.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("ecourse_play_error", "http://elearning-log.edu.web.platform.example/v1/log/play/error");
                }
                // ecourse_play_error holds a full path, not just a host. It matches the value
                // under the same key in elearning-configs and in the elearning entry.
                stack.pop();
            }
            // Closes elearning-course; twenty-six entries so far. Its ecourse_host value is the
            // same string as evideo_host and edocument_host in elearning-configs and elearning.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "elearning-configs");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                }
                // Pops elearning-configs's component map before its largest properties map is
                // attached.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(53))));
                {
                    ((Map<String, Object>)stack.peek()).put("admin_host", "http://admin-new.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("assist_host", "http://assist-gw.platform.example");
                    ((Map<String, Object>)stack.peek()).put("business_course_exam_host", "http://auxo-exam-service.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("business_course_exam_new_host", "http://elearning-exam-api.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("business_course_gateway_host", "https://business-course-gateway.platform.example");
                    ((Map<String, Object>)stack.peek()).put("business_course_progress_host", "https://elearning-learning-progress-api.platform.example");
                    ((Map<String, Object>)stack.peek()).put("business_course_service_host", "https://business-course-service.platform.example");
                    ((Map<String, Object>)stack.peek()).put("e_rn_tag_host", "http://auxo-tag.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eappkey_host", "http://elearning-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eassessment_host", "http://auxo-exam-center-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("ecoupon_host", "http://coin-certificate-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("ecourse_host", "http://auxo-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("ecourse_ndvideo-key", "https://ndvideo-key.platform.example");
                    ((Map<String, Object>)stack.peek()).put("ecourse_note_host", "http://elearning-note-api.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("ecourse_play_error", "http://elearning-log.edu.web.platform.example/v1/log/play/error");
                    ((Map<String, Object>)stack.peek()).put("edocument_host", "http://auxo-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eevaluation_host", "http://auxo-appraise-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eexam_host", "http://auxo-exam-service.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eexam_host_log", "http://elearning-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eexam_host_resource", "http://resource-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eforcelearn2_host", "http://auxo-forcestudy2-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eforcelearn_host", "http://auxo-forcestudy-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("einteract_host", "http://auxo-share-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("elearning2_base", "http://cloud.e.services.example");
                    ((Map<String, Object>)stack.peek()).put("elearning2_gateway", "http://elearning-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("elearning2_log", "http://elearning-log.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("elearning2_net", "http://api.e.services.example");
                    ((Map<String, Object>)stack.peek()).put("emylearn_host", "http://auxo-my-study-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eopencourses_host", "http://auxo-open-course-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eqa_gateway_host", "http://assist-gw.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eqa_host", "http://auxo-qa-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eqa_host_mystudy", "http://auxo-my-study-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eqa_mystudy_host", "http://auxo-my-study-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eqa_web_host", "http://assist.platform.example");
                    ((Map<String, Object>)stack.peek()).put("erec_course_host", "http://auxo-recommend.platform.example");
                    ((Map<String, Object>)stack.peek()).put("erecommend_host", "http://auxo-recommand-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("etag_host", "http://elearning-tag-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("evideo_91open", "http://cloud.e.services.example");
                    ((Map<String, Object>)stack.peek()).put("evideo_host", "http://auxo-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("examplayer_answerApiHost", "http://elearning-answer-api.platform.example/");
                    ((Map<String, Object>)stack.peek()).put("examplayer_examHost", "http://elearning-exam-api.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("examplayer_markApiHost", "http://elearning-mark-api.platform.example/");
                    ((Map<String, Object>)stack.peek()).put("examplayer_onlineExamHost", "http://elearning-onlineexam-api.platform.example");
                    ((Map<String, Object>)stack.peek()).put("examplayer_perodicExamApiHost", "http://elearning-periodicexam-api.platform.example/");
                    ((Map<String, Object>)stack.peek()).put("examplayer_perodicExamGateawayHost", "http://elearning-periodicexam-gateway.platform.example");
                    ((Map<String, Object>)stack.peek()).put("examplayer_pkApiHost", "http://elearning-pk-api.platform.example/");
                    ((Map<String, Object>)stack.peek()).put("examplayer_pkHost", "http://elearning-pk-gateway.platform.example/");
                    ((Map<String, Object>)stack.peek()).put("examplayer_resourceGatewayHost", "http://resource-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("examplayer_wqApiHost", "https://wrong-question-api.platform.example");
                    ((Map<String, Object>)stack.peek()).put("examplayer_wqGatewayHost", "https://wrong-question-gateway.platform.example");
                    ((Map<String, Object>)stack.peek()).put("exercise_api_host", "https://elearning-course-exercise-api.platform.example");
                    ((Map<String, Object>)stack.peek()).put("exercise_gateway_host", "https://elearning-course-exercise-gateway.platform.example");
                    ((Map<String, Object>)stack.peek()).put("train2_host", "http://elearning-train-gateway.edu.web.platform.example");
                }
                // Pops the 53-key map; its capacity argument equals the number of puts and is only
                // a sizing hint. It shares many keys with elearning, but it lacks echannel_host,
                // which elearning has. Seven of its examplayer keys match exam-player's in key and
                // value. Its examplayer_examHost has the same address as exam-player's
                // examplayer_ExamApiHost, but with a different key spelling and no trailing slash.
                stack.pop();
            }
            // Closes elearning-configs; twenty-seven entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "weibo");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
                }
                // Pops weibo's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(3))));
                {
                    ((Map<String, Object>)stack.peek()).put("interaction_url", "https://interaction.platform.example/v0.1/");
                    ((Map<String, Object>)stack.peek()).put("microblog_url", "https://microblog.platform.example/v0.1/");
                    ((Map<String, Object>)stack.peek()).put("mypage_url", "https://mypage.platform.example/v0.1/");
                }
                // microblog_url is unique to this entry. The other two keys are the shared pair
                // repeated in activity, appbox and news.
                stack.pop();
            }
            // Closes weibo; twenty-eight entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "netdisk");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
                }
                // Pops netdisk's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(4))));
                {
                    ((Map<String, Object>)stack.peek()).put("NETDISK_ENVKEY", "https://im-cloud-disk.platform.example/v1.0");
                    ((Map<String, Object>)stack.peek()).put("NETDISK_KEY_CS_DOWNLOAD_SERVER_NAME", "im_disk");
                    ((Map<String, Object>)stack.peek()).put("NETDISK_KEY_CS_UPLOAD_PATH", "/cloud_disk/{userId}/temp");
                    ((Map<String, Object>)stack.peek()).put("NETDISK_KEY_CS_UPLOAD_SERVER_NAME", "cloud_disk");
                }
                // NETDISK_KEY_CS_UPLOAD_PATH keeps {userId} as literal text; nothing in this
                // method substitutes it. The two SERVER_NAME keys hold plain names, not URLs.
                stack.pop();
            }
            // Closes netdisk; twenty-nine entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "cloudalbum");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
                }
                // Pops cloudalbum's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("CLOUDALBUM_ENVKEY", "https://im-album.platform.example/v0.1");
                    ((Map<String, Object>)stack.peek()).put("RENRENTONG_ENVKEY", "https://regional-edu.platform.example/v0.2/api");
                }
                // Both keys end in _ENVKEY and hold full base URLs including a version path
                // segment.
                stack.pop();
            }
            // Closes cloudalbum; thirty entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "lbs");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
                }
                // Pops lbs's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(1))));
                {
                    ((Map<String, Object>)stack.peek()).put("lbs_url", "https://slbs.platform.example/v0.1");
                }
                // lbs_url is a full URL with scheme. im's IM_LBS_HOST is a bare host name with its
                // port in a separate key, so the two are read differently.
                stack.pop();
            }
            // Closes lbs; thirty-one entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "uc_component");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp");
                }
                // Pops uc_component's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(9))));
                {
                    ((Map<String, Object>)stack.peek()).put("CSAvatarInstance", "cscommon");
                    ((Map<String, Object>)stack.peek()).put("CSSessionUrl", "http://cscommon.web.platform.example/v0.1/");
                    ((Map<String, Object>)stack.peek()).put("CaptchaBaseUrl", "https://captcha.services.example/v0.1/");
                    ((Map<String, Object>)stack.peek()).put("ContentBaseUrl", "http://cs.services.example/v0.1/");
                    ((Map<String, Object>)stack.peek()).put("ContentDownBaseUrl", "http://cdncs.services.example/v0.1/");
                    ((Map<String, Object>)stack.peek()).put("OXUCBaseUrl", "https://smuc.services.example/v0.93/");
                    ((Map<String, Object>)stack.peek()).put("UCBaseUrl", "https://aqapi.services.example/v0.93/");
                    ((Map<String, Object>)stack.peek()).put("UCNewVersionBaseUrl", "https://a.services.example/v1.0/");
                    ((Map<String, Object>)stack.peek()).put("UCVORGBaseUrl", "https://ucvorg.services.example/v0.1/");
                }
                // Nine keys for a map sized 9. Every URL value here ends with a slash, while
                // CSAvatarInstance is a plain name. ContentBaseUrl and ContentDownBaseUrl
                // duplicate cscom's values.
                stack.pop();
            }
            // Closes uc_component; thirty-two entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "main_component");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.smartcan.appfactory");
                }
                // Pops main_component's component map. Its namespace is the parent of this class's
                // own package.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("exception_collection_host", "http://rlogger.oth.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("report_service_host", "https://qc-report.platform.example");
                }
                // Two reporting hosts, each appearing only in this entry.
                stack.pop();
            }
            // Closes main_component; thirty-three entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "elearning-exam-player");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                }
                // Pops elearning-exam-player's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(8))));
                {
                    ((Map<String, Object>)stack.peek()).put("examplayer_ExamApiHost", "http://elearning-exam-api.edu.web.platform.example/");
                    ((Map<String, Object>)stack.peek()).put("examplayer_answerApiHost", "http://elearning-answer-api.platform.example/");
                    ((Map<String, Object>)stack.peek()).put("examplayer_markApiHost", "http://elearning-mark-api.platform.example/");
                    ((Map<String, Object>)stack.peek()).put("examplayer_perodicExamApiHost", "http://elearning-periodicexam-api.platform.example/");
                    ((Map<String, Object>)stack.peek()).put("examplayer_perodicExamGateawayHost", "http://elearning-periodicexam-gateway.platform.example");
                    ((Map<String, Object>)stack.peek()).put("examplayer_pkApiHost", "http://elearning-pk-api.platform.example/");
                    ((Map<String, Object>)stack.peek()).put("examplayer_pkHost", "http://elearning-pk-gateway.platform.example/");
                    ((Map<String, Object>)stack.peek()).put("examplayer_resourceGatewayHost", "http://resource-gateway.edu.web.platform.example");
                }
                // Eight keys for a map sized 8. Several values end with a slash and others do not,
                // and each is passed on as written.
                stack.pop();
            }
            // Closes elearning-exam-player; thirty-four entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "ele-channel");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.sdp.component");
                }
                // Pops ele-channel's component map.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("echannel_host", "http://api.p.services.example");
                    ((Map<String, Object>)stack.peek()).put("erecommend_host", "http://auxo-recommend-gateway.platform.example");
                }
                // echannel_host equals elearning's value for the same key. erecommend_host here
                // differs from the value under that key in elearning-act, elearning-configs and
                // elearning.
                stack.pop();
            }
            // Closes ele-channel; thirty-five entries so far.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "elearning");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.hy");
                }
                // Pops elearning's component map. Its namespace matches e-exam's, so entries must
                // be told apart by name.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(27))));
                {
                    ((Map<String, Object>)stack.peek()).put("eappkey_host", "http://elearning-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eassessment_host", "http://auxo-exam-center-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("echannel_host", "http://api.p.services.example");
                    ((Map<String, Object>)stack.peek()).put("ecoupon_host", "http://coin-certificate-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("ecourse_host", "http://auxo-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("ecourse_play_error", "http://elearning-log.edu.web.platform.example/v1/log/play/error");
                    ((Map<String, Object>)stack.peek()).put("edocument_host", "http://auxo-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eevaluation_host", "http://auxo-appraise-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eexam_host", "http://auxo-exam-service.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eexam_host_log", "http://elearning-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eexam_host_resource", "http://resource-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eforcelearn2_host", "http://auxo-forcestudy2-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eforcelearn_host", "http://auxo-forcestudy-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("einteract_host", "http://auxo-share-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("elearning2_base", "http://cloud.e.services.example");
                    ((Map<String, Object>)stack.peek()).put("elearning2_gateway", "http://elearning-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("elearning2_log", "http://elearning-log.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("elearning2_net", "http://api.e.services.example");
                    ((Map<String, Object>)stack.peek()).put("emylearn_host", "http://auxo-my-study-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eopencourses_host", "http://auxo-open-course-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eqa_host", "http://auxo-qa-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("eqa_host_mystudy", "http://auxo-my-study-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("erecommend_host", "http://auxo-recommand-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("etag_host", "http://elearning-tag-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("evideo_91open", "http://cloud.e.services.example");
                    ((Map<String, Object>)stack.peek()).put("evideo_host", "http://auxo-gateway.edu.web.platform.example");
                    ((Map<String, Object>)stack.peek()).put("train2_host", "http://elearning-train-gateway.edu.web.platform.example");
                }
                // ecourse_play_error and eexam_host_resource in this map hold the same hosts as
                // the same keys in elearning-course, e-exam and elearning-configs. Editing
                // one entry leaves the others as they are.
                stack.pop();
            }
            // Closes elearning; thirty-six entries so far, one short of the list's initial
            // capacity.
            stack.pop();
        }

        {
            ((ArrayList)stack.peek()).add(stack.push((new LinkedHashMap<String, Object>(2))));
            {
                ((Map<Object, Object>)stack.peek()).put("component", stack.push((new LinkedHashMap<String, Object>(2))));
                {
                    ((Map<String, Object>)stack.peek()).put("name", "im");
                    ((Map<String, Object>)stack.peek()).put("namespace", "com.nd.social");
                }
                // Pops im's component map before its 25 properties are attached.
                stack.pop();
            }
            {
                ((Map<Object, Object>)stack.peek()).put("properties", stack.push((new LinkedHashMap<String, Object>(25))));
                {
                    ((Map<String, Object>)stack.peek()).put("AGENT_AVATAR_SERVICE", "product_content_im_agent_avata");
                    ((Map<String, Object>)stack.peek()).put("AGENT_URL", "https://im-agent.platform.example/v0.2/api");
                    ((Map<String, Object>)stack.peek()).put("APP_MENU_URL", "https://im-tools.platform.example/v0.1");
                    ((Map<String, Object>)stack.peek()).put("CHAT_BACKGROUND_URL", "https://imconfig.platform.example/v1.0/api");
                    ((Map<String, Object>)stack.peek()).put("CHAT_ROOM_CS_SERVER_NAME", "chatroom");
                    ((Map<String, Object>)stack.peek()).put("CHAT_ROOM_URL", "https://im-chatroom.platform.example");
                    ((Map<String, Object>)stack.peek()).put("CS_SERVER_NAME", "chatroom");
                    ((Map<String, Object>)stack.peek()).put("ENTITY_GROUP_URL", "https://imcore.platform.example/v0.2/api");
                    ((Map<String, Object>)stack.peek()).put("FRIEND_URL", "https://im-friend.platform.example/v0.1");
                    ((Map<String, Object>)stack.peek()).put("GROUP_AVATAR_SERVICE", "im_group_file");
                    ((Map<String, Object>)stack.peek()).put("GROUP_URL", "https://im-group.platform.example/v0.2");
                    ((Map<String, Object>)stack.peek()).put("HISTORY_MSG_URL", "https://im-message-search.platform.example/v2.0/");
                    ((Map<String, Object>)stack.peek()).put("IM_CHAT_SERVICE", "im_conversation_file");
                    ((Map<String, Object>)stack.peek()).put("IM_CONFIG_URL", "https://im-config.platform.example");
                    ((Map<String, Object>)stack.peek()).put("IM_CONV_FILE_URL", "https://im-conv-file.platform.example/v0.2");
                    ((Map<String, Object>)stack.peek()).put("IM_GROUP_FILE_SERVICE", "im_group_file");
                    ((Map<String, Object>)stack.peek()).put("IM_GROUP_FILE_URL", "https://im-group-file.platform.example/v0.2");
                    ((Map<String, Object>)stack.peek()).put("IM_GROUP_LEVEL_H5_URL", "https://im-group-grade.platform.example");
                    ((Map<String, Object>)stack.peek()).put("IM_GROUP_ROLE_SYSTEM_H5_URL", "https://im-h5-pages.platform.example");
                    ((Map<String, Object>)stack.peek()).put("IM_LBS_HOST", "lbsim.platform.example");
                    ((Map<String, Object>)stack.peek()).put("IM_LBS_HOST_PORT", "22200");
                    ((Map<String, Object>)stack.peek()).put("IM_RECOMMEND_GROUP_URL", "https://auto-group.platform.example/v0.1/api");
                    ((Map<String, Object>)stack.peek()).put("MEETING_URL", "https://im-conference.platform.example");
                    ((Map<String, Object>)stack.peek()).put("PSP_URL", "https://imoa.services.example/v1.8");
                    ((Map<String, Object>)stack.peek()).put("QRCODE_LOGIN_URL", "https://qrcode.services.example/v2.0");
                }
                // Pops the 25-key map. Some values are service names rather than URLs.
                // CHAT_ROOM_CS_SERVER_NAME and CS_SERVER_NAME hold the same name, as do
                // GROUP_AVATAR_SERVICE and IM_GROUP_FILE_SERVICE. IM_LBS_HOST_PORT is a String, so
                // a caller needing an int must parse it.
                stack.pop();
            }
            // Closes im, the thirty-seventh and last entry, and returns the stack to depth 1.
            stack.pop();
        }

        // Each of the 37 blocks pushed three maps and popped three, so only the list remains and
        // peek returns it. The cast is needed because the raw Stack returns Object, and it
        // succeeds only because every push was matched by a pop; an extra push would leave a
        // LinkedHashMap on top and make this cast throw ClassCastException.
        return (ArrayList<Object>)stack.peek();
    }
}
